// Stand-in for the AdMob SDK's FullScreenContentCallback (the ads SDK is not on the classpath): only the members the app's files call.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
