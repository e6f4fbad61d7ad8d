// Stand-in for an AdMob SDK internal (a native ad engine): only the members the app's files call.
package app.ads;

import android.view.View;

public class AdEngine {
    public Settings settings = new Settings();

    public void release() {
    }

    public void attachView(View view) {
    }

    public static class Settings {
        public boolean isEnabled() {
            return false;
        }
    }
}
