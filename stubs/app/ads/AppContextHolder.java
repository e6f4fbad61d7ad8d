// Stand-in for an ad-measurement (OMID) SDK internal (the application context): only the members the app's files call.
package app.ads;

import android.content.Context;

public class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();
    public Context context;
}
