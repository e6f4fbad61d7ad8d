// Stand-in for an ad-measurement (OMID) SDK internal (JSON helper): only the members the app's files call.
package app.ads;

import org.json.JSONObject;

public class JsonUtil {
    public static void putSignal(JSONObject json, String key, Signal signal) {
    }
}
