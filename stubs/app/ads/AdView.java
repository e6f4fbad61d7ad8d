// Stand-in for an AdMob SDK internal (a native custom template ad): only the members the app's files call.
package app.ads;

import android.content.Context;

public abstract class AdView extends CustomTemplateAdStub {
    public NativeAdAssets assets;
    public AdEngine engine;
    public Object host;
    public Context context;

    public void performClick(String assetName) {
    }

    public void recordImpression() {
    }

    public boolean bindView(app.dynamic.WrappedObject view) {
        return false;
    }

    public void reportInteraction() {
    }
}
