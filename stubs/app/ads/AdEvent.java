// Stand-in for an AdMob SDK internal (an ad event): only the members the app's files call.
package app.ads;

public class AdEvent {
    public final String format;
    public long requestId;
    public String eventName;
    public String rewardType;
    public int rewardAmount;

    public AdEvent(String format) {
        this.format = format;
    }
}
