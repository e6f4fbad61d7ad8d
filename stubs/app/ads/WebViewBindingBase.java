// Stand-in for an ad-measurement (OMID) SDK internal (a WebView binding): only the members the app's files call.
package app.ads;

public class WebViewBindingBase {
    public Object delegate;

    public WebViewBindingBase(int kind) {
    }
}
