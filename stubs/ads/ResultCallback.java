// Stand-in for an AdMob SDK internal (a future's result callback): only the members the app's files call.
package ads;

public interface ResultCallback {
    void notifyUris(Object arg);

    void reportError(Throwable value);
}
