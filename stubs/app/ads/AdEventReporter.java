// Stand-in for an AdMob SDK internal (ad event reporter): only the members the app's files call.
package app.ads;

public class AdEventReporter {
    public void report(AdEvent event) {
    }

    public void reportFailure(long requestId, int errorCode) {
    }
}
