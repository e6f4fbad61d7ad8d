// Stand-in for a Play services internal (context provider): only the members the app's files call.
package core;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
