// Stand-in for an AdMob SDK internal (flag definitions): only the members the app's files call.
package app.ads;

public class Flags {
    public static final FlagSpec<Boolean> asyncScriptLoading = new FlagSpec<>(0, "gads:async_script_loading:enabled", false);
}
