// Stand-in for the AdMob SDK's RewardItem (the ads SDK is not on the classpath): the app reads none of its members.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
