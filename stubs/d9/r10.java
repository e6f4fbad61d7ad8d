// Stand-in for an AdMob SDK internal (obfuscated d9.r10, the main-thread handler): only the members the app's files call.
package d9;

import android.os.Handler;
import android.os.Looper;

public class r10 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
