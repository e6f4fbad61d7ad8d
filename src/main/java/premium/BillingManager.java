package premium;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.dispatch.TaggedCallback;
import callbacks.PurchaseNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's one connection to Play billing. It restores the purchases once connected, starts purchase
 * flows, acknowledges the premium purchase, consumes donations, and tells its listeners on the main thread.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener,
        SkuDetailsResponseListener {
    /**
     * The single instance made by getInstance; tests read its responseCode to learn that the
     * connection has answered.
     */
    public static BillingManager instance;
    /**
     * Acknowledgement results are posted here so listeners get them on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A plain ArrayList: a listener must not be added or removed from inside one of these
     * callbacks, or the loop delivering it throws ConcurrentModificationException.
     */
    public final List<BillingListener> listeners = new ArrayList<>();
    public BillingClient billingClient;
    /**
     * Result of the connection: -1 until it is known, 0 connected, 3 billing unavailable, other codes for
     * other failures.
     */
    public int responseCode = -1;

    private BillingManager(Application application) {
        // The builder requires enablePendingPurchases. The connection starts at once, so
        // onBillingSetupFinished can run before any listener is added.
        billingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(this);
    }

    /**
     * Synchronized so two first calls can't each make a client; later calls ignore the application
     * passed.
     */
    public static synchronized BillingManager getInstance(Application application) {
        if (instance == null) {
            instance = new BillingManager(application);
        }
        return instance;
    }

    /**
     * A listener added twice still gets each event once.
     */
    public void addListener(BillingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BillingListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Stored before the queries, so once setup has answered no reader sees -1.
        responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            billingClient.queryPurchasesAsync("inapp", new BillingQueryListener(this, 0));
            // As PremiumDialog queries SKUs, subscriptions only when there are any: each result goes to the
            // listeners as a whole restore, and an empty one would start the grace period of a bought premium.
            if (!SkuLists.subscriptionSkus.isEmpty()) {
                billingClient.queryPurchasesAsync("subs", new BillingQueryListener(this, 1));
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The connection is made anew with the next instance, after MainActivity drops this one.
    }

    public void initiatePurchaseFlow(Activity activity, SkuDetails skuDetails) {
        // The outcome arrives in onPurchasesUpdated, not here.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow reports nothing.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            handlePurchases(purchases);
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Listeners get an empty list, never null, even when the query failed.
        List<SkuDetails> skuDetails = skuDetailsList != null ? skuDetailsList : Collections.emptyList();
        for (BillingListener listener : listeners) {
            listener.onSkuDetailsLoaded(skuDetails);
        }
    }

    /**
     * Pending purchases are reported as pending. A bought purchase that is not acknowledged yet is
     * acknowledged if it is the premium SKU, or consumed if it is a donation, so a donation can be made
     * again; either way the listeners then get onPurchaseCompleted.
     */
    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                for (BillingListener listener : listeners) {
                    listener.onPurchasePending(purchase);
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                // Purchases already acknowledged are skipped, so handling the same list again
                // notifies nobody twice. A purchase matched by "fullscreen" is kept and
                // acknowledged; every other one is consumed.
                if (purchase.b().contains("fullscreen")) {
                    billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            billingResult -> {
                                // A failed acknowledgement notifies no listener, and the purchase
                                // stays unacknowledged.
                                if (billingResult.getResponseCode() == 0) {
                                    for (BillingListener listener : listeners) {
                                        // The billing callback's thread is not assumed; the
                                        // handler moves each notice to the main thread.
                                        handler.post(new PurchaseNotifier(listener, purchase));
                                    }
                                }
                            });
                } else {
                    // Consuming lets the same donation be bought again; its result goes to
                    // TaggedCallback.
                    billingClient.consumeAsync(
                            ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            new TaggedCallback(this, purchase));
                }
            }
        }
    }

    /** Hands the purchases that a query found to the listeners. */
    public void notifyPurchasesUpdated(List<Purchase> purchases) {
        for (BillingListener listener : listeners) {
            // Passed as the query found it, even when empty.
            listener.onPurchasesRestored(purchases);
        }
    }

    /**
     * The SKUs sold: the premium unlock and three donations, all in-app products.
     */
    public static class SkuLists {
        /**
         * "fullscreen" must match the check in handlePurchases, or the premium purchase would be
         * consumed like a donation.
         */
        public static final List<String> inAppSkus =
                Arrays.asList("fullscreen", "support_one", "support_two", "support_three");
        public static final List<String> subscriptionSkus = Collections.emptyList();
    }

    /**
     * Receives the billing events; every call arrives on the main thread.
     */
    public interface BillingListener {
        void onPurchaseCompleted(Purchase purchase);
        void onPurchasePending(Purchase purchase);
        void onSkuDetailsLoaded(List<SkuDetails> skuDetails);
        void onPurchasesRestored(List<Purchase> purchases);
    }
}
