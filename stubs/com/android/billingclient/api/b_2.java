// Stand-in for Google Play Billing 4's BillingClientImpl (R8 name b_2, as MainActivity.onDestroy writes it,
// with the fields that its inlined endConnection() uses). No billing service can be bound here: the connection
// reports BILLING_UNAVAILABLE (3) unless a test made it available with BillingClient.testPurchase. Callbacks
// arrive on the main thread, as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import l4.l_2;

public class b_2 extends BillingClient {
    /** The purchase that a flow for the test's SKU bought, or null; see BillingClient.testPurchase. */
    static Purchase testPurchase;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Connection state: 0 disconnected, 2 connected, 3 closed. */
    public int a;
    /** Delivers purchase updates to the app's listener. */
    public UpdatesReceiver d;
    public Context e;
    /** The bound billing service; none can be bound here. */
    public Object f;
    /** The service connection. */
    public l_2 g;
    public ExecutorService q;

    b_2(Context context, PurchasesUpdatedListener listener) {
        e = context;
        d = new UpdatesReceiver(listener);
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (BillingClient.testSku != null) {
            a = 2;
            g = new l_2(listener);
            post(() -> listener.onBillingSetupFinished(new BillingResult(0, "")));
        } else {
            post(() -> listener.onBillingSetupFinished(new BillingResult(3, "Billing service unavailable on device.")));
        }
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!a()) {
            post(() -> listener.onSkuDetailsResponse(new BillingResult(-1, "Service disconnected."), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            // Every SKU gets the fixed price "$1.00", while the real client returns the store's
            // details and leaves out unknown SKUs.
            details.add(new SkuDetails(sku, "$1.00"));
        }
        post(() -> listener.onSkuDetailsResponse(new BillingResult(0, ""), details));
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!a()) {
            post(() -> listener.onQueryPurchasesResponse(new BillingResult(-1, "Service disconnected."),
                    Collections.emptyList()));
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        if (testPurchase != null && skuType.equals("inapp")) {
            purchases.add(testPurchase);
        }
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(0, ""), purchases));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        if (!a()) {
            result = new BillingResult(-1, "Service disconnected.");
        } else if (params.skuDetails.b().equals(BillingClient.testSku)) {
            if (testPurchase == null) {
                testPurchase = new Purchase(BillingClient.testSku);
            }
            result = new BillingResult(0, "");
        } else {
            result = new BillingResult(4, "Item unavailable.");
        }
        // The update is posted at once with no purchase screen, while the real client waits for
        // the user to finish the flow.
        post(() -> d.deliver(result, result.getResponseCode() == 0
                ? Collections.singletonList(testPurchase) : null));
        return result;
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        final Purchase purchase = find(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(purchase != null ? 0 : 8, "")));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        final Purchase purchase = find(params.purchaseToken);
        if (purchase != null) {
            testPurchase = null;
        }
        post(() -> listener.onConsumeResponse(new BillingResult(purchase != null ? 0 : 8, ""), params.purchaseToken));
    }

    private Purchase find(String token) {
        return a() && testPurchase != null && testPurchase.getPurchaseToken().equals(token) ? testPurchase : null;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Holds the app's PurchasesUpdatedListener; x() stops the delivery when the connection ends. */
    public static final class UpdatesReceiver {
        private PurchasesUpdatedListener listener;

        UpdatesReceiver(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        void deliver(BillingResult result, List<Purchase> purchases) {
            if (listener != null) {
                listener.onPurchasesUpdated(result, purchases);
            }
        }

        public void x() {
            listener = null;
        }
    }
}
