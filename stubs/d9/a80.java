// Stand-in for an AdMob SDK internal (obfuscated d9.a80): only the members the app's files call.
package d9;

import android.content.Context;

public class a80 {
    public static a80 c;

    public a80() {
    }

    public a80(il mobileAds) {
    }

    public a80(v40 factory) {
    }

    public void k(Context context, String appId) {
    }
}
