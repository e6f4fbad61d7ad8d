// Stand-in for the AdMob SDK's OnUserEarnedRewardListener (the ads SDK is not on the classpath): only the members the app's files call.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
