// Stand-in for an Analytics measurement SDK internal (its service connection): only the members the app's files call.
package measurement;

import android.content.ComponentName;

public class ScreenTracker {
    public ScreenService service;
    public Object serviceContext;

    public static void onServiceDisconnected(ScreenTracker tracker, ComponentName name) {
    }

    public void onScreenSent() {
    }
}
