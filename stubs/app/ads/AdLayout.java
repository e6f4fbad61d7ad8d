// Stand-in for an AdMob SDK internal (a native ad's view layout): only the members the app's files call.
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

public class AdLayout {
    public View findAssetView(String assetId) {
        return null;
    }

    public View getAdView() {
        return null;
    }

    public FrameLayout getAdContainer() {
        return null;
    }

    public String getAdChoicesKey() {
        return null;
    }

    public void registerAdChoicesView(String key, View view, boolean clickable) {
    }

    public wrapper.WrappedObject getImageScaleType() {
        return null;
    }
}
