// Stand-in for an AdMob SDK internal (the media content): only the members the app's files call.
package app.ads;

import android.graphics.drawable.Drawable;

public abstract class MediaContentImpl extends MediaContentStub {
    public NativeAdAssets assets;
    public wrapper.ObjectWrapper mediaImage;

    public static float aspectRatioOf(wrapper.ObjectWrapper image) {
        return 0.0f;
    }

    public static float aspectRatioOf(Drawable drawable) {
        return 0.0f;
    }

    public wrapper.ObjectWrapper getMediaImage() {
        return mediaImage;
    }
}
