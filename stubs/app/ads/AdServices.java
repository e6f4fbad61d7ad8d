// Stand-in for an AdMob SDK internal (its flags singleton): only the members the app's files call.
package app.ads;

public class AdServices {
    public static final AdServices instance = new AdServices();
    public final FlagReader flags = new FlagReader();
}
