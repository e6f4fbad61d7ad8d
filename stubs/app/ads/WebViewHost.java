// Stand-in for an AdMob SDK internal (an ad WebView host): only the members the app's files call.
package app.ads;

import java.util.Map;

public class WebViewHost {
    public void dispatchEvent(String name, Map<String, ?> params) {
    }
}
