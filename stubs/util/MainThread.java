// Stand-in for an AdMob SDK internal (the main-thread handler): only the members the app's files call.
package util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
