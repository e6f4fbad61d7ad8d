// Stand-in for an AdMob SDK internal (a rewarded ad's event tracker): only the members the app's files call.
package app.ads;

public class RewardedAdTracker {
    public AdEventReporter reporter;
    public long requestId;
}
