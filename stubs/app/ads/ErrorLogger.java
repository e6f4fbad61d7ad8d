// Stand-in for an AdMob SDK internal (its crash reporter): only the members the app's files call.
package app.ads;

import android.content.Context;

public class ErrorLogger {
    public static ErrorLogger getInstance(Context context, Object versionInfo) {
        return new ErrorLogger();
    }

    public void report(Throwable error, String where) {
    }
}
