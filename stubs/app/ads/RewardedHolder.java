// Stand-in for an AdMob SDK internal (a rewarded ad and its listener): only the members the app's files call.
package app.ads;

public class RewardedHolder {
    public AdLoadListener listener;
}
