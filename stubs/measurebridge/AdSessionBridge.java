// Stand-in for an ad-measurement (OMID) SDK internal (session bridge): only the members the app's files call.
package measurebridge;

import android.webkit.WebView;

public class AdSessionBridge {
    public WebView getView() {
        return null;
    }
}
