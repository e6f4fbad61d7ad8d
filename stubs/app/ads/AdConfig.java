// Stand-in for an AdMob SDK internal (its flags singleton): only the members the app's files call.
package app.ads;

public class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public final FlagReader flags = new FlagReader();
}
