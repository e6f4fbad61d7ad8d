// Stand-in for an AdMob SDK internal (an interstitial adapter): only the members the app's files call.
package app.ads;

public interface InterstitialAdapter {
    void onMessage(String message);
}
