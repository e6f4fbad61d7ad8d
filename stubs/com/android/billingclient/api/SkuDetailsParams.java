// Stand-in for Google Play Billing 4 (see BillingClient): only the members that the app calls.
// The fields are those that the app's inlined SkuDetailsParams.Builder sets.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    public String skuType;
    public List<String> skus;
}
