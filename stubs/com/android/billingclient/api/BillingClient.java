// Stand-in for Google Play Billing 4's BillingClient, whose billing service (the Play Store app) can't be had
// here. It answers as a device without Play billing: the connection reports BILLING_UNAVAILABLE, queries
// return no SKUs and no purchases, a purchase flow fails. Only a test's own call to testPurchase makes it
// act as an available store in which that SKU can be bought. Only the members that the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public abstract class BillingClient extends a_2 {

    /** The SKU that a test lets the user buy, or null: the store is unavailable. */
    static String testSku;

    /**
     * For tests only: from now on the stand-in acts as an available store that lists the products asked
     * for, none of them bought yet. A purchase flow for this SKU buys it: the app's own listener gets the
     * purchase, and purchase queries report it until it is consumed (flows for other SKUs answer
     * ITEM_UNAVAILABLE). null makes the store unavailable again.
     */
    public static void testPurchase(String sku) {
        testSku = sku;
        b_2.testPurchase = null;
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

        /**
         * This builds even with no listener or without enablePendingPurchases. Play Billing 4
         * throws IllegalArgumentException for either.
         */
        public BillingClient build() {
            return new b_2(context, listener);
        }
    }
}
