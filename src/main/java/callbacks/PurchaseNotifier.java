package callbacks;

import com.android.billingclient.api.Purchase;

import premium.BillingManager;

/**
 * Tells one billing listener that a purchase is completed; posted to the main thread.
 */
public final class PurchaseNotifier implements Runnable {
    public final BillingManager.BillingListener listener;
    public final Purchase purchase;

    public PurchaseNotifier(BillingManager.BillingListener listener, Purchase purchase) {
        this.listener = listener;
        this.purchase = purchase;
    }

    /**
     * Calls the listener on whichever thread runs this; a null listener throws here.
     */
    @Override
    public void run() {
        listener.onPurchaseCompleted(purchase);
    }
}
