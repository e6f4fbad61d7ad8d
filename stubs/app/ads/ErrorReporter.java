// Stand-in for an AdMob SDK internal (its error reporter): only the members the app's files call.
package app.ads;

import android.content.Context;

public class ErrorReporter {
    public Context context;
    public Object versionInfo;

    public Object getAppContext() {
        return new common.AppContext();
    }

    public void report(Throwable error, String where) {
    }
}
