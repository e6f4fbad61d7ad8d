// Stand-in for an AdMob SDK internal (a mediation adapter loader): only the members the app's files call.
package app.ads;

public class AdapterLoader<AdT, AdapterT, ListenerT> {
}
