// Stand-in for an AdMob SDK internal (lays out a native ad's media group): only the members the app's files call.
package nativead;

import android.view.ViewGroup;

public class GroupRunnable implements Runnable {
    public GroupRunnable(app.ads.AdViewBuilder builder, ViewGroup container) {
    }

    @Override
    public void run() {
    }
}
