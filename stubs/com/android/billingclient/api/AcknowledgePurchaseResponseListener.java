// Stand-in for Google Play Billing 4 (see BillingClient): only the members that the app calls.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
