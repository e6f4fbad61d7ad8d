// Stand-in for an AdMob SDK internal (flag definitions): only the members the app's files call.
package app.ads;

public class AdFlags {
    public static final FlagSpec<Boolean> ASPECT_RATIO_ENABLED = new FlagSpec<>(0, "gads:media_content:aspect_ratio:enabled", false);
    public static final FlagSpec<Boolean> VIDEO_CONTENT_ENABLED = new FlagSpec<>(0, "gads:media_content:video_content:enabled", false);
    public static final FlagSpec<Long> frameInterval = new FlagSpec<>(0, "gads:video:surface_update_min_spacing_ms", 1000L);
}
