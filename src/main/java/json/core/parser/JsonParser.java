/*
 * Turns JSON object text into an org.json JSONObject; malformed text throws JSONException.
 */
package json.core.parser;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a JSON object text. */
public final class JsonParser {
    private JsonParser() {
    }

    public static JSONObject parse(String json) throws JSONException {
        return new JSONObject(json);
    }
}
