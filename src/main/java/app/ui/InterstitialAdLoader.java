/*
 * Loads a Google Mobile Ads interstitial for the given activity and holds it in interstitialAd
 * until it is shown. The field is null before the first load completes, after a failed load, and
 * once the ad has been shown. Each successful load attaches an AdFullScreenCallback, which clears
 * the field on show and calls loadAd again on dismissal, so ads reload in a cycle.
 */
package app.ui;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fenvivan.fenvivan.R;

public class InterstitialAdLoader {

    public final Activity activity;
    public InterstitialAd interstitialAd;

    public InterstitialAdLoader(final Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        String adUnitId = activity.getString(R.string.interstitial_ad_unit_id);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests made from the listed device are served test ads.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build(); // Create an ad request for a regular device and when testing

        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The field is set asynchronously, after loadAd has already returned, so callers
                // must check interstitialAd for null before showing it.
                interstitialAd = ad;
                interstitialAd.setImmersiveMode(true);
                interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(InterstitialAdLoader.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
            }
        });
    }
}
