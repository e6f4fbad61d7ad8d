// Stand-in for an ad-measurement (OMID) SDK internal (session bridge): only the members the app's files call.
package viewbridge;

import android.webkit.WebView;

public class MediaSessionBridge {
    public WebView getView() {
        return null;
    }
}
