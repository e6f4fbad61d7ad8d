// Stand-in for an AdMob SDK internal (a native ad's assets): only the members the app's files call.
package app.ads;

import android.os.IInterface;

import androidx.collection.SimpleArrayMap;

public class NativeAdAssets {
    public float mediaAspectRatio;
    public SimpleArrayMap<String, String> stringAssets = new SimpleArrayMap<>();
    public SimpleArrayMap<String, ImageAsset> imageAssets = new SimpleArrayMap<>();

    public VideoController getVideoController() {
        return null;
    }

    public Asset getMainImage() {
        return null;
    }

    public String getCustomTemplateId() {
        return null;
    }

    public Result getResult() {
        return null;
    }

    public WebViewHost getPrimaryHost() {
        return null;
    }

    public WebViewHost getSecondaryHost() {
        return null;
    }

    public app.dynamic.WrappedObject getOmidSession() {
        return null;
    }
}
