// Stand-in for an AdMob SDK internal (an ad WebView): only the members the app's files call.
package app.ads;

import android.webkit.WebView;

public class WebViewHolder {
    public WebView webView;
}
