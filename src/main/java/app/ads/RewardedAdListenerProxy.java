/*
 * Adapts rewarded ad callbacks to the AdEventReporter of a RewardedAdTracker and tags each report
 * with the tracker's request id. Error callbacks go to reportFailure with an error code. Every
 * other callback builds an AdEvent of type "rewarded" named after the callback and passes it to
 * report; the reward callback also copies the reward's type and amount.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbcz;

import java.util.Objects;

public final class RewardedAdListenerProxy extends RewardedAdCallbackStub {
    public final RewardedAdTracker rewardSource;

    public RewardedAdListenerProxy(RewardedAdTracker tracker) {
        this.rewardSource = tracker;
    }

    @Override
    public final void onRewardedError(int i) {
        RewardedAdTracker tracker = this.rewardSource;
        // Reporter and request id are read from the tracker on every callback instead of being
        // kept in this object.
        tracker.reporter.reportFailure(tracker.requestId, i);
    }

    @Override
    public final void onRewardedAdOpened() {
        RewardedAdTracker tracker = this.rewardSource;
        AdEventReporter reporter = tracker.reporter;
        long requestId = tracker.requestId;
        // Throws NullPointerException before any event is built if the tracker has no reporter.
        Objects.requireNonNull(reporter);
        AdEvent event = new AdEvent("rewarded");
        event.requestId = requestId;
        // The event name repeats the callback name, which is all that separates the opened,
        // closed, impression and click events.
        event.eventName = "onRewardedAdOpened";
        reporter.report(event);
    }

    @Override
    public final void onRewardedAdClosed() {
        RewardedAdTracker tracker = this.rewardSource;
        AdEventReporter reporter = tracker.reporter;
        long requestId = tracker.requestId;
        Objects.requireNonNull(reporter);
        AdEvent event = new AdEvent("rewarded");
        event.requestId = requestId;
        event.eventName = "onRewardedAdClosed";
        reporter.report(event);
    }

    @Override
    public final void onAdImpression() {
        RewardedAdTracker tracker = this.rewardSource;
        AdEventReporter reporter = tracker.reporter;
        long requestId = tracker.requestId;
        Objects.requireNonNull(reporter);
        AdEvent event = new AdEvent("rewarded");
        event.requestId = requestId;
        event.eventName = "onAdImpression";
        reporter.report(event);
    }

    @Override
    public final void onAdClicked() {
        RewardedAdTracker tracker = this.rewardSource;
        AdEventReporter reporter = tracker.reporter;
        long requestId = tracker.requestId;
        Objects.requireNonNull(reporter);
        AdEvent event = new AdEvent("rewarded");
        event.requestId = requestId;
        event.eventName = "onAdClicked";
        reporter.report(event);
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdTracker tracker = this.rewardSource;
        AdEventReporter reporter = tracker.reporter;
        long requestId = tracker.requestId;
        Objects.requireNonNull(reporter);
        AdEvent event = new AdEvent("rewarded");
        event.requestId = requestId;
        event.eventName = "onUserEarnedReward";
        // Copies the reward type and amount onto the event; these two fields appear only on reward
        // events.
        event.rewardType = rewardItem.getType();
        event.rewardAmount = rewardItem.getAmount();
        reporter.report(event);
    }

    @Override
    public final void onAdError(zzbcz error) {
        RewardedAdTracker tracker = this.rewardSource;
        tracker.reporter.reportFailure(tracker.requestId, error.a);
    }
}
