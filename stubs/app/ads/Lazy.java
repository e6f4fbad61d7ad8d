// Stand-in for an AdMob SDK internal (a dagger Lazy): only the members the app's files call.
package app.ads;

public interface Lazy<T> {
    T get();
}
