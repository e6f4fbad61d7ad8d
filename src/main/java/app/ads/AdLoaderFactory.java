/*
 * Acts as a provider of MediationAdLoader: every get call resolves the signals, ad configuration,
 * adapter holder and adapter loader from their lazy handles, in that order, and builds a new
 * loader from them. Nothing is resolved at construction, so the dependencies are first touched
 * when a loader is requested.
 */
package app.ads;

public final class AdLoaderFactory<AdT, AdapterT, ListenerT extends AdEventListener> implements Provider<MediationAdLoader> {
    public final Lazy<AdConfiguration> adConfigProvider;
    public final Lazy<AdapterLoader<AdT, AdapterT, ListenerT>> adLoaderProvider;
    public final Lazy<AdapterHolder<AdapterT, ListenerT>> adapterHolderProvider;
    public final Lazy<Signals> signalsProvider;

    /**
     * Takes the handles in signals, configuration, holder, loader order, which differs from the
     * order the fields are declared in.
     */
    public AdLoaderFactory(Lazy<Signals> lazy, Lazy<AdConfiguration> lazy2, Lazy<AdapterHolder<AdapterT, ListenerT>> lazy3, Lazy<AdapterLoader<AdT, AdapterT, ListenerT>> lazy4) {
        this.signalsProvider = lazy;
        this.adConfigProvider = lazy2;
        this.adapterHolderProvider = lazy3;
        this.adLoaderProvider = lazy4;
    }

    @Override
    public final MediationAdLoader get() {
        Signals signals = this.signalsProvider.get();
        AdConfiguration adConfig = this.adConfigProvider.get();
        AdapterHolder<AdapterT, ListenerT> adapterHolder = this.adapterHolderProvider.get();
        AdapterLoader<AdT, AdapterT, ListenerT> adLoader = this.adLoaderProvider.get();
        return new MediationAdLoader(signals, adConfig, adapterHolder, adLoader);
    }
}
