// Stand-in for an AdMob SDK internal (IRewardedAdCallback stub): only the members the app's files call.
package app.ads;

import com.google.android.gms.internal.ads.zzbcz;

public abstract class RewardedAdCallbackStub {
    public abstract void onRewardedError(int i);

    public abstract void onRewardedAdOpened();

    public abstract void onRewardedAdClosed();

    public abstract void onAdImpression();

    public abstract void onAdClicked();

    public abstract void onUserEarnedReward(RewardItem rewardItem);

    public abstract void onAdError(zzbcz error);
}
