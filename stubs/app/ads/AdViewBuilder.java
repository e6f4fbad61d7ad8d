// Stand-in for an AdMob SDK internal (attaches a native ad's views): only the members the app's files call.
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.concurrent.Executor;

public class AdViewBuilder {
    public RenderingConfig renderingConfig;
    public Assets assets;
    public AdChoicesOptions adChoicesOptions;
    public Executor executor;
    public Lazy<ImageProvider> imageSource;

    public static void applyPlacement(RelativeLayout.LayoutParams params, int placement) {
    }

    public boolean canAttachMedia(ViewGroup container, boolean video) {
        return false;
    }

    public static class RenderingConfig {
        public boolean hasCustomLayout() {
            return false;
        }

        public boolean hasMediaLayout() {
            return false;
        }
    }

    public static class AdChoicesOptions {
        public int e;
    }

    public static class Assets {
        public View adChoicesView;
        public EventRouter videoRouter;

        public Object getAdChoicesData() {
            return null;
        }

        public EventRouter getMediaRouter() {
            return null;
        }
    }
}
