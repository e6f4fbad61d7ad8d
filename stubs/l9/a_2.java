// Stand-in for Google Play Billing 4's internal logger (R8 name l9.a_2), as MainActivity.onDestroy's inlined
// endConnection() calls it.
package l9;

import android.util.Log;

public final class a_2 {
    /** Verbose message. */
    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    /** Warning. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
