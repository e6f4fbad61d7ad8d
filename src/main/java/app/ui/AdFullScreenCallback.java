/*
 * Keeps the interstitial loader in a cycle: it clears the loader's held ad once shown, because an
 * interstitial can be shown only once, and starts loading the next ad when the user dismisses it.
 */
package app.ui;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AdFullScreenCallback extends FullScreenContentCallback {

    public final InterstitialAdLoader parent;

    public AdFullScreenCallback(final InterstitialAdLoader parent) {
        this.parent = parent;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        parent.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        parent.loadAd();
    }
}
