package ui;

import com.fenvivan.fenvivan.MainActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.InterstitialAdLoader;

/**
 * When the ads SDK has started, the home screen's ad loader is made and loads its first ad.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    public final MainActivity activity;

    public AdInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // The loader is made only after the SDK reports ready, and a repeated completion replaces
        // it.
        activity.rewardedAdHelper = new InterstitialAdLoader(activity);
        activity.rewardedAdHelper.loadAd();
    }
}
