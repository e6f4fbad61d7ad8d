// Stand-in for the launcher's outside helper unnamed.save, whose code can't be had:
// only the member that both MainActivity classes call before super.onCreate; it does nothing.
package unnamed;

import android.app.Activity;

public class save {
    public static void m(Activity activity) {
    }
}
