// Stand-in for an AdMob SDK internal (obfuscated d9.bc0, an event collector): only the members the app's files call.
package d9;

import android.util.SparseArray;

public class bc0 {
    public final SparseArray<kc0> d = new SparseArray<>();
}
