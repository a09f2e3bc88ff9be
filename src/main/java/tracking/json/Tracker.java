package tracking.json;

public abstract class Tracker {

    public abstract void putString(String key, String str);

    public abstract void putInt(String key, int i);

    public abstract void putLong(String key, long l);

    public abstract void putBoolean(String key, boolean z);

    public abstract String toJsonString();

    public abstract void reset();

    /**
     * Booleans are stored as integer codes: true becomes 3 and false becomes 5.
     */
    public int codeFor(boolean z) {
        return z ? 3 : 5;
    }
}
