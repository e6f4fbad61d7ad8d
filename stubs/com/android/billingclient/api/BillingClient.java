// Stand-in for Google Play Billing 4's BillingClient, whose billing service (the Play Store app) can't be had
// here. It answers as a device without Play billing: the connection reports BILLING_UNAVAILABLE, queries
// return no SKUs and no purchases, a purchase flow fails. Only a test's own call to testPurchase makes it
// act as a store in which that SKU was bought. Only the members that the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public abstract class BillingClient extends a_2 {

    /** The SKU that a test has bought, or null: the store is unavailable. */
    static String testSku;

    /**
     * For tests only: from now on the stand-in acts as an available store that has this SKU for sale and
     * reports it bought, through the app's own listeners, by the next purchase flow and by purchase
     * queries (until it is consumed). null makes the store unavailable again.
     */
    public static void testPurchase(String sku) {
        testSku = sku;
        b_2.testPurchase = sku == null ? null : new Purchase(sku);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new b_2(context, listener);
        }
    }
}
