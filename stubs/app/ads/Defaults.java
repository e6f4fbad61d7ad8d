// Stand-in for an AdMob SDK internal (constants): only the members the app's files call.
package app.ads;

public class Defaults {
    public static final int API_LEVEL = android.os.Build.VERSION.SDK_INT;
}
