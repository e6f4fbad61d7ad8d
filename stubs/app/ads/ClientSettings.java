// Stand-in for an AdMob SDK internal (its flags singleton): only the members the app's files call.
package app.ads;

public class ClientSettings {
    public static final ClientSettings instance = new ClientSettings();
    public final FlagReader flags = new FlagReader();
}
