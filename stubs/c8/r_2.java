// Stand-in for an AdMob SDK internal (obfuscated c8.r_2, a signal URI handler): only the members the app's files call.
package c8;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public class r_2 {
    public final AtomicInteger v = new AtomicInteger();
    public boolean q;
    public String y;
    public Pinger o;

    public static Uri X5(Uri uri, String name, String value) {
        return uri.buildUpon().appendQueryParameter(name, value).build();
    }

    public static class Pinger {
        public void b(String url) {
        }
    }
}
