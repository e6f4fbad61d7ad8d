/*
 * Carries out the action chosen for one premium dialog button. Each instance holds the dialog and
 * a fixed action number assigned by PremiumDialog.onSkuDetailsLoaded. Purchase actions read the
 * dialog's stored SkuDetails and start a billing flow through its BillingManager. The other two
 * actions open a confirmation dialog or grant premium locally, and every action ends by dismissing
 * the dialog.
 */
package premium;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.utils.Keys;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.dialog.ConfirmDialogFragment;
import app.util.AccountSettings;
import app.util.AppUtils;

import app.ui.MmkvStores;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final PremiumDialog dialog;

    public PurchaseClickListener(final PremiumDialog dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }

    // 0 and 3-5 buy the matching SKU, 1 activates the free TV premium, 2 offers the rewarded premium
    @Override
    public final void onClick(final View v) {
        // Arrow cases never fall through. The default branch takes any number other than 0 to 4,
        // including 5, regardless of where it is written among the cases.
        switch (action) {
            case 0 -> {
                if (dialog.fullscreenDetails != null)
                    dialog.billingManager.initiatePurchaseFlow(dialog.activity, dialog.fullscreenDetails);
                // The dialog is dismissed on every branch, whether or not a purchase flow was started.
                dialog.dismiss();
            }
            case 3 -> {
                if (dialog.supportOneDetails != null)
                    dialog.billingManager.initiatePurchaseFlow(dialog.activity, dialog.supportOneDetails);
                dialog.dismiss();
            }
            case 4 -> {
                if (dialog.supportTwoDetails != null)
                    dialog.billingManager.initiatePurchaseFlow(dialog.activity, dialog.supportTwoDetails);
                dialog.dismiss();
            }
            default -> {
                if (dialog.supportThreeDetails != null)
                    dialog.billingManager.initiatePurchaseFlow(dialog.activity, dialog.supportThreeDetails);
                dialog.dismiss();
            }
            // Only a MainActivity host that is not finishing gets the confirmation dialog. The
            // analytics event is logged for any MainActivity host, finishing or not, and other
            // hosts only get the dismissal.
            case 2 -> {
                if (dialog.activity instanceof MainActivity) {
                    MainActivity activity = (MainActivity) dialog.activity;
                    if (!activity.isFinishing())
                        new ConfirmDialogFragment(activity, false, 2, true)
                                .show(activity.getSupportFragmentManager(), "show_rewarded_ad_message_tag");
                    FirebaseAnalytics.getInstance(dialog.activity).logEvent("open_free_rewarded_premium", null);
                }
                dialog.dismiss();
            }
            case 1 -> {
                final Gson logger = AccountSettings.json;
                final MMKV mmkv = MmkvStores.defaultStore;
                // The TvDemo flag makes the free TV premium a one-time grant; once set, presses
                // only dismiss the dialog.
                if (!mmkv.d("TvDemo", false)) {
                    // Records the grant and its start time in seconds before applying the key. It
                    // then confirms with a long toast and refreshes the premium icon when the host
                    // is MainActivity.
                    mmkv.o("TvDemo", true);
                    mmkv.l("RewardedPremiumStartDate", AppUtils.nowSeconds());
                    AccountSettings.applyPremiumKey(Keys.getSCPRC());
                    AppUtils.showToast(dialog.activity, dialog.activity.getString(R.string.tvox_quest_key_status_active), Toast.LENGTH_LONG);
                    if (dialog.activity instanceof MainActivity) {
                        MainActivity activity = (MainActivity) dialog.activity;
                        activity.updatePremiumIcon();
                    }
                    FirebaseAnalytics.getInstance(dialog.activity).logEvent("activate_free_tv_premium", null);
                }
                dialog.dismiss();
            }
        }
    }
}
