// Stand-in for ExoPlayer's analytics collector as the app's R8-optimised copy uses it (its event times are private in 2.19.1's DefaultAnalyticsCollector): only the members the app's files call.
package j5;

import android.util.SparseArray;

public class q_2 {
    public final SparseArray<r_2.a_2> e = new SparseArray<>();
}
