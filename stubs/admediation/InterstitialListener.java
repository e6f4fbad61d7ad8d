// Stand-in for the AdMob mediation interstitial listener: only the members the app's files call.
package admediation;

public interface InterstitialListener {
}
