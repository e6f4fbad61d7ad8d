// Stand-in for an AdMob SDK internal (an ad view and its WebView): only the members the app's files call.
package app.ads;

public class AdViewHolder {
    public AdWebView adWebView;

    public static class AdWebView {
        public void sendMessage(String name, org.json.JSONObject data) {
        }
    }
}
