// Stand-in for an ad-measurement (OMID) SDK internal (event publisher): only the members the app's files call.
package viewevents;

import android.webkit.WebView;

import org.json.JSONObject;

public class EventPublisher {
    public static final EventPublisher INSTANCE = new EventPublisher();

    public void publish(WebView view, String event, JSONObject data) {
    }
}
