// Stand-in for an ad-measurement (OMID) SDK internal (JSON helper): only the members the app's files call.
package viewjson;

import org.json.JSONObject;

public class JsonUtils {
    public static void put(JSONObject json, String key, Object value) {
    }
}
