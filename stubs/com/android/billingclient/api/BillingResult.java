// Stand-in for Google Play Billing 4 (see BillingClient): only the members that the app calls.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** 0 OK, 3 BILLING_UNAVAILABLE, -1 SERVICE_DISCONNECTED, 4 ITEM_UNAVAILABLE, 8 ITEM_NOT_OWNED. */
    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
