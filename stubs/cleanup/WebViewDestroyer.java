// Stand-in for an ad-measurement (OMID) SDK internal (destroys a signal WebView): only the members the app's files call.
package cleanup;

public class WebViewDestroyer implements Runnable {
    public WebViewDestroyer(app.ads.SignalCollector collector) {
    }

    @Override
    public void run() {
    }
}
