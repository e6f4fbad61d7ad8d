// Stand-in for an AdMob SDK internal (its flags singleton): only the members the app's files call.
package app.ads;

public class AdConfigHolder {
    public static final AdConfigHolder INSTANCE = new AdConfigHolder();
    public final FlagReader flags = new FlagReader();
}
