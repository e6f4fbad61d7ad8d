// Stand-in for an AdMob SDK internal (an adapter and its configuration): only the members the app's files call.
package app.ads;

public class AdapterPair {
    public Object handle;
    public Object config;
}
