/*
 * A weak reference typed to a WebView, so holding one does not keep the web view from collection.
 */
package selnovo;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WeakWebViewReference extends WeakReference<WebView> {
  public WeakWebViewReference(WebView referent) {
    super(referent);
  }
}
