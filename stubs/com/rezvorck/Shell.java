// Stand-in for the launcher's outside helper com.rezvorck.Shell, whose code can't be had:
// only the member that ru.solranor.MainActivity calls; it does nothing.
package com.rezvorck;

import android.app.Activity;

public class Shell {
    public static void chmod(Activity activity) {
    }
}
