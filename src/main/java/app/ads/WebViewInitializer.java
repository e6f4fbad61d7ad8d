/*
 * Turns on JavaScript in the given WebView if it is off, then wraps the view in a handle that
 * becomes the binding's delegate.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public final class WebViewInitializer extends WebViewBindingBase {
  @SuppressLint("SetJavaScriptEnabled")
  public WebViewInitializer(WebView webView) {
    super(1);
    if (!webView.getSettings().getJavaScriptEnabled()) {
      webView.getSettings().setJavaScriptEnabled(true);
    }
    delegate = new WebViewHandle(webView, 0);
  }
}
