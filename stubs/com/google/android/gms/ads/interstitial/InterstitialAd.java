// Stand-in for the AdMob SDK's InterstitialAd (the ads SDK is not on the classpath); no ad ever fills, so no instance exists: only the members the app's files call.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class InterstitialAd {
    /** Reports no fill (error code 3) to the callback, on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() ->
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
    }

    public abstract void setImmersiveMode(boolean immersiveModeEnabled);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    /** Shows the ad; the listener is told when the user has earned the ad's reward. */
    public abstract void show(Activity activity, OnUserEarnedRewardListener rewardListener);
}
