// Stand-in for Google Play Billing 4, whose billing service (the Play Store app) can't be had here.
// a_2 is BillingClient under the R8 name that MainActivity.onDestroy writes; BillingClient extends it,
// so a BillingClient can be held under either name.
package com.android.billingclient.api;

public abstract class a_2 {
    /** isReady() */
    public abstract boolean a();
}
