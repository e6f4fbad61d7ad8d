// Stand-in for an ad-measurement (OMID) SDK internal (a weak WebView handle): only the members the app's files call.
package app.ads;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewHandle extends WeakReference<WebView> {
    public WebViewHandle(WebView webView, int kind) {
        super(webView);
    }
}
