/*
 * Receives the result of a Play Billing purchases query and passes a successful list to the
 * BillingManager, calling handlePurchases first and then notifyPurchasesUpdated with the same
 * list. The type field only chooses the failure log text: 0 for in-app purchases, any other value
 * for subscriptions.
 */
package premium;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

public final class BillingQueryListener implements PurchasesResponseListener {

    public final int type;
    public final BillingManager manager;

    public BillingQueryListener(final BillingManager manager, final int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void onQueryPurchasesResponse(@NonNull final BillingResult billingResult, @NonNull final List purchases) {
        // Both branches act the same on success. On a nonzero response code the result is logged
        // under the BillingManager tag and the list is dropped without notifying the manager.
        switch (type) {
            case 0 -> {
                if (billingResult.getResponseCode() != 0) {
                    Log.e("BillingManager", "Problem getting in-app purchases: " + billingResult.getDebugMessage());
                } else {
                    manager.handlePurchases(purchases);
                    manager.notifyPurchasesUpdated(purchases);
                }
            }
            default -> {
                if (billingResult.getResponseCode() != 0) {
                    Log.e("BillingManager", "Problem getting subscriptions: " + billingResult.getDebugMessage());
                } else {
                    manager.handlePurchases(purchases);
                    manager.notifyPurchasesUpdated(purchases);
                }
            }
        }
    }
}
