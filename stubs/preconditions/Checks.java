// Stand-in for a Play services internal (preconditions): only the members the app's files call.
package preconditions;

import android.os.Looper;
import android.text.TextUtils;

public class Checks {
    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
