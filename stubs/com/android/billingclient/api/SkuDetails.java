// Stand-in for Google Play Billing 4 (see BillingClient): only the members that the app calls.
// SkuDetails exist only while a test made the store available with BillingClient.testPurchase.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    /** getPrice() */
    public String a() {
        return price;
    }

    /** getSku() */
    public String b() {
        return sku;
    }
}
