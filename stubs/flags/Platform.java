// Stand-in for a Play services flags internal (platform checks): only the members the app's files call.
package flags;

import android.os.Build;

public class Platform {
    public static boolean supportsDeviceProtectedStorage() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
