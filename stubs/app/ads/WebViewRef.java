// Stand-in for an ad-measurement (OMID) SDK internal (a weak WebView reference): only the members the app's files call.
package app.ads;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference<WebView> {
    public WebViewRef(WebView webView, int kind) {
        super(webView);
    }
}
