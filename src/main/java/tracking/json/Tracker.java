/*
 * Abstract sink for keyed event values that toJsonString serializes. codeFor encodes booleans as 3
 * for true and 5 for false.
 */
package tracking.json;

public abstract class Tracker {

    public abstract void putString(String key, String value);

    public abstract void putInt(String key, int value);

    public abstract void putLong(String key, long value);

    public abstract void putBoolean(String key, boolean value);

    public abstract String toJsonString();

    public abstract void reset();

    public int codeFor(boolean value) {
        return value ? 3 : 5;
    }
}
