// Stand-in for an AdMob SDK internal (the application context module): only the members the app's files call.
package app.ads;

import android.content.Context;

public interface ApplicationContextModule {
    Context getContext();
}
