// Stand-in for an ad-measurement (OMID) SDK internal (event publisher): only the members the app's files call.
package measureevents;

import android.webkit.WebView;

import org.json.JSONObject;

public class AdEventPublisher {
    public static final AdEventPublisher INSTANCE = new AdEventPublisher();

    public void publish(WebView view, String event, JSONObject data) {
    }
}
