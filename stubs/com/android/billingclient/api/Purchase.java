// Stand-in for Google Play Billing 4 (see BillingClient): only the members that the app calls.
// A Purchase exists only when a purchase flow bought the SKU that a test set with BillingClient.testPurchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public final class Purchase {
    private final ArrayList<String> skus;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String sku) {
        skus = new ArrayList<>(Collections.singletonList(sku));
        purchaseToken = "test-token-" + sku;
    }

    /** getSkus() */
    public ArrayList<String> b() {
        return skus;
    }

    /**
     * Always PURCHASED here, where the real class can report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
