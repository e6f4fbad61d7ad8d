// Stand-in for an AdMob SDK internal (a native image asset): only the members the app's files call.
package app.ads;

import android.graphics.drawable.Drawable;

public class Asset {
    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -1;
    }

    public Drawable getDrawable() {
        return null;
    }
}
