// Stand-in for an AdMob SDK internal (the mediation ad loader): only the members the app's files call.
package app.ads;

public class MediationAdLoader {
    public MediationAdLoader(Signals signals, AdConfiguration adConfig, AdapterHolder<?, ?> adapterHolder, AdapterLoader<?, ?, ?> adLoader) {
    }
}
