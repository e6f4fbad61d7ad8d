// Stand-in for the AdMob SDK's AdListener (the ads SDK is not on the classpath): only the members the app's files call.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
