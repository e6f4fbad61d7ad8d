// Stand-in for an AdMob SDK internal (flag definitions): only the members the app's files call.
package app.ads;

public class FlagKeys {
    public static final FlagSpec<String> AD_CHOICES_CONTENT_DESCRIPTION = new FlagSpec<>(0, "gads:ad_choices_content_description", "Ad Choices Icon");
    public static final FlagSpec<Boolean> ALWAYS_SET_ATTRIBUTION = new FlagSpec<>(0, "gads:always_set_attribution:enabled", false);
    public static final FlagSpec<Boolean> USE_LAYOUT_SCALE_TYPE = new FlagSpec<>(0, "gads:use_layout_scale_type:enabled", false);
    public static final FlagSpec<Boolean> VIDEO_METADATA_EVENTS = new FlagSpec<>(0, "gads:video:metadata_events:enabled", false);
    public static final FlagSpec<String> CONTENT_TAG_ID_NAME = new FlagSpec<>(0, "gads:content_tag_id_name", "");
}
