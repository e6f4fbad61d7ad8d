// Stand-in for an AdMob SDK internal (attaches a media view): only the members the app's files call.
package app.ads;

import android.view.ViewGroup;

public class ViewAttacher {
    public ViewAttacher(AdLayout layout, ViewGroup container) {
    }
}
