// Stand-in for an AdMob SDK internal (a mediation adapter and its listener): only the members the app's files call.
package app.ads;

public class AdapterHolder<AdapterT, ListenerT> {
    public Object target;
}
