// Stand-in for an AdMob SDK internal (IInitializationCallback): only the members the app's files call.
package app.ads;

public interface InitializationStatusCallback {
}
