// Stand-in for an AdMob SDK internal (obfuscated d9.km, flag definitions): only the members the app's files call.
package d9;

import android.content.Context;

public class km {
    public static final em<Boolean> i3 = new em<>(false);

    public static void a(Context context) {
    }
}
