package androidx.media2.player;

import android.widget.Toast;

import app.dialog.InfoDialogFragment;
import app.ui.InterstitialAdLoader;
import app.ui.MmkvStores;
import app.util.AccountSettings;
import app.util.AppUtils;

import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.utils.Keys;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * App lambdas that R8 merged into one class (not media2 code): the one-second tick of InfoDialogFragment's
 * details line, and the reward of home's rewarded ad, which grants premium as the free TV licence does.
 */
public final class TickRewardCallback implements Consumer<Object>, OnUserEarnedRewardListener {
    public final InfoDialogFragment fragment;
    public final InterstitialAdLoader adLoader;

    /**
     * Each constructor leaves the other field null, so an instance built for the tick must only be
     * used as the Consumer, and one built for the ad only as the reward listener.
     */
    public TickRewardCallback(InfoDialogFragment fragment) {
        this.fragment = fragment;
        this.adLoader = null;
    }

    public TickRewardCallback(InterstitialAdLoader adLoader) {
        this.fragment = null;
        this.adLoader = adLoader;
    }

    @Override
    public void accept(Object tick) {
        // The tick value is ignored; every tick passes false.
        fragment.updateTimerText(false);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The start date is stored in seconds before the key is applied.
        MmkvStores.defaultStore.l("RewardedPremiumStartDate", AppUtils.nowSeconds());
        AccountSettings.applyPremiumKey(Keys.getSCPRC());
        AppUtils.showToast(adLoader.activity, adLoader.activity.getString(R.string.tvox_quest_key_status_active), Toast.LENGTH_LONG);
        // Only MainActivity has a premium icon to refresh; other hosts just show the toast.
        if (adLoader.activity instanceof MainActivity) {
            ((MainActivity) adLoader.activity).updatePremiumIcon();
        }
    }
}
