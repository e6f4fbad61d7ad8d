// Stand-in for an AdMob SDK internal (an interstitial response): only the members the app's files call.
package app.ads;

public class InterstitialResponse {
}
