/*
 * Collects values in a JsonMap and turns them into JSON text. The constructor and reset both put
 * ver set to 5. toJsonString clears the map afterwards without putting ver back, so later output
 * lacks ver until reset is called.
 */
package tracking.json;

import json.JsonMap;

public class JsonTracker extends Tracker {

    public JsonMap payload;

    public JsonTracker() {
        super();
        payload = new JsonMap();
        initDefaults();
    }

    @Override
    public void putString(String k, String v) {
        payload.put(k, v);
    }

    @Override
    public void putInt(String k, int v) {
        payload.put(k, v);
    }

    @Override
    public void putLong(String k, long v) {
        payload.put(k, v);
    }

    @Override
    public void putBoolean(String k, boolean v) {
        // Booleans are stored as codeFor's numbers, 3 or 5, rather than as JSON true or false.
        payload.put(k, codeFor(v));
    }

    @Override
    public String toJsonString() {
        String toJSONString = payload.toJSONString();
        payload.clear();
        return toJSONString;
    }

    @Override
    public void reset() {
        payload.clear();
        initDefaults();
    }

    public final void initDefaults() {
        payload.put("ver", 5);
    }
}
