// Stand-in for an AdMob SDK internal (a dagger instance provider): only the members the app's files call.
package app.ads;

public class InstanceProvider<T> implements Provider<T> {
    public final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
