// Stand-in for an ad-measurement (OMID) SDK internal (the session state publisher): only the members the app's files call.
package app.ads;

import org.json.JSONObject;

public abstract class SessionPublisher {
    public Object viewRef;

    public SessionPublisher(int kind) {
    }

    public abstract void initWebView();

    public abstract void destroyWebView();

    public abstract void reportSignals(AdSession event, SessionParams params);

    public void publish(AdSession event, SessionParams params, JSONObject data) {
    }
}
