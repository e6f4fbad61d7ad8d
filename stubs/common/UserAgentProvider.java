// Stand-in for an AdMob SDK internal (the WebView user agent): only the members the app's files call.
package common;

public class UserAgentProvider {
    public final Object lock = new Object();
    public String userAgent;

    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent");
    }
}
