// Stand-in for the JSON map library of the other codebase's tracker (json.JsonMap): a map that writes
// itself as a JSON object.
package json;

import org.json.JSONObject;

import java.util.HashMap;

public class JsonMap extends HashMap<String, Object> {

    public String toJSONString() {
        return new JSONObject(this).toString();
    }
}
