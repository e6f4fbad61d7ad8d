// Stand-in for an AdMob SDK internal (a context provider): only the members the app's files call.
package app.ads;

import android.content.Context;

public interface ContextSupplier {
    Context getContext();
}
