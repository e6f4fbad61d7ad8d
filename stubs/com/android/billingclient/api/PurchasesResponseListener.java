// Stand-in for Google Play Billing 4 (see BillingClient): only the members that the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
