// Stand-in for an AdMob SDK internal (receives player errors): only the members the app's files call.
package app.ads;

public interface StatusReceiver extends PlayerEventListener {
    void reportError(String what, String message);
}
