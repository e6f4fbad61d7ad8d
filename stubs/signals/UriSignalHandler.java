// Stand-in for an AdMob SDK internal (signal URI handling): only the members the app's files call.
package signals;

import android.net.Uri;

public class UriSignalHandler {
    public boolean appendEnabled;
    public String signalParameter;
    public Pinger pinger;

    public static boolean isEligible(Uri uri) {
        return false;
    }

    public static Uri withParameter(Uri uri, String name, String value) {
        return uri.buildUpon().appendQueryParameter(name, value).build();
    }

    public static class Pinger {
        public void ping(String url) {
        }
    }
}
