/*
 * Checks home's premium flow end to end under Robolectric. BillingClient.testPurchase chooses what
 * the billing library offers, and openHome waits until BillingManager has a response code and home
 * has built premiumItem. The tests then drive PremiumDialog and read toasts, screen texts,
 * AccountSettings.isPremium and the premium item's icon. A restart closes the home controller kept
 * in a static field and unlocks a new one. MmkvStores and AccountSettings state therefore carries
 * across starts within a test, while the activity does not.
 */
package com.fenvivan.fenvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import androidx.media2.player.TickRewardCallback;
import app.ui.MmkvStores;
import app.util.AccountSettings;
import premium.BillingManager;
import premium.PremiumDialog;

/**
 * Home's premium dialog, purchases through the billing stand-in, the grace rule of the restore, the free TV
 * premium and the rewarded ad. Nothing in the code sets ShowPurchaseDialog, and home's premium menu item only
 * answers "premium only" to non-premium users, so the dialog is reached the one way home has: the flag, then
 * home coming back to the front.
 */
public class PremiumTest extends AppTest {
    /** A device with Play services: under Robolectric their library finds none. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class ShadowPlayServices {
        /**
         * 0 is ConnectionResult.SUCCESS, so any code asking GoogleApiAvailability sees Play
         * services as present; only the grace-period test installs this shadow.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return 0;
        }
    }

    /**
     * Holds the controller of the home that is currently open. openPremiumDialog, restart and
     * showSupportDialog all act on it, so openHome must run before any of them.
     */
    private static ActivityController<? extends Activity> home;

    private static MainActivity openHome() throws Exception {
        home = Screen.unlock();
        // Waits until responseCode has moved off -1 and premiumItem exists, since the dialog
        // helpers and premiumIcon need both.
        waitFor(() -> BillingManager.instance.responseCode != -1 && ((MainActivity) home.get()).premiumItem != null);
        // the purchases that the store restores
        shadowOf(Looper.getMainLooper()).idle();
        return (MainActivity) home.get();
    }

    /** Home's premium item, tapped by a user who isn't premium, offers the purchase dialog. */
    private static void openPremiumDialog() throws Exception {
        // Taps the item by its resource id.
        shadowOf(home.get()).clickMenuItem(2131428372);
        // Ready means text is on screen, a second window is open, and a PremiumDialog has a
        // binding whose progress bar is no longer visible.
        waitFor(() -> !Screen.texts().isEmpty() && Screen.windows().size() > 1
                && ((MainActivity) home.get()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof PremiumDialog && ((PremiumDialog) fragment).binding != null
                        && ((PremiumDialog) fragment).binding.progressBar.getVisibility() != android.view.View.VISIBLE));
    }

    private static MainActivity restart() throws Exception {
        // Closing first makes the next unlock build a new home, which runs the start-up restore
        // again.
        Screen.close(home);
        return openHome();
    }

    /**
     * Reads which drawable resource the icon was built from. The tests expect 2131231046 while not
     * premium and 2131231045 once premium.
     */
    private static int premiumIcon(MainActivity activity) {
        return shadowOf(activity.premiumItem.getIcon()).getCreatedFromResId();
    }

    @Test
    public void homeOffersThePurchaseAndTheRewardedAdOnAPhone() throws Exception {
        // Offers the "fullscreen" product, which the dialog shows as "Buy for $1.00".
        BillingClient.testPurchase("fullscreen");
        openHome();
        openPremiumDialog();
        assertEquals("This feature is available only in the premium version", ShadowToast.getTextOfLatestToast());
        List<String> texts = Screen.texts();
        assertTrue(texts.toString(), texts.contains("Premium"));
        assertTrue(texts.contains("Buy for $1.00"));
        assertTrue(texts.contains("Get premium for free"));
        assertFalse(AccountSettings.isPremium());
    }

    @Test
    public void withoutPlayBillingThereIsNothingToBuy() throws Exception {
        MainActivity activity = openHome();
        // No product is set up here, and the test expects response code 3 with no price in the
        // dialog.
        assertEquals(3, BillingManager.instance.responseCode);
        openPremiumDialog();
        assertTrue(Screen.texts().contains("Purchases are not available on this device"));
        assertFalse(Screen.texts().contains("Buy for $1.00"));
        assertFalse(AccountSettings.isPremium());
        assertEquals(2131231046, premiumIcon(activity));

        // the support dialog (settings' "manage subscription") shows its text without products
        Screen.close(home);
        openHome();
        // Opened directly, the way settings opens it, because home offers no route to this dialog.
        showSupportDialog();
        assertTrue(Screen.texts().contains("Support the development"));
        assertFalse(Screen.texts().contains("$1.00"));
    }

    @Test
    public void buyingPremiumGrantsItAndChangesHomesIcon() throws Exception {
        BillingClient.testPurchase("fullscreen");
        MainActivity activity = openHome();
        assertEquals(2131231046, premiumIcon(activity));
        openPremiumDialog();
        // Premium is granted after the purchase completes, not during the click, hence the wait.
        Screen.answer("Buy for $1.00");
        waitFor(AccountSettings::isPremium);
        assertEquals("Thank you for your purchase!", ShadowToast.getTextOfLatestToast());
        assertEquals(2131231045, premiumIcon(activity));
        assertFalse(Screen.texts().contains("Buy for $1.00"));
    }

    @Test
    @Config(shadows = ShadowPlayServices.class)
    public void aRestoreWithoutThePurchaseKeepsPremiumFor36HoursThenTakesIt() throws Exception {
        BillingClient.testPurchase("fullscreen");
        openHome();
        openPremiumDialog();
        Screen.answer("Buy for $1.00");
        waitFor(AccountSettings::isPremium);

        // the bought purchase is restored at the next start: no grace period
        restart();
        assertTrue(AccountSettings.isPremium());
        // A zero ResolveInAppIssues value means no grace deadline is running.
        assertEquals(0L, MmkvStores.defaultStore.f("ResolveInAppIssues", 0L));

        // refunded: the store no longer reports it
        BillingClient.testPurchase("fullscreen");
        restart();
        // The deadline is in seconds: now/1000 + 129600, which is 36 × 3600. The check allows 60
        // seconds for the time the restart took.
        long deadline = MmkvStores.defaultStore.f("ResolveInAppIssues", 0L);
        assertTrue(Math.abs(deadline - (System.currentTimeMillis() / 1000 + 129600)) < 60);
        assertTrue(AccountSettings.isPremium());
        // A further restart without the purchase keeps the first deadline instead of pushing it
        // out again.
        restart();
        assertEquals(deadline, MmkvStores.defaultStore.f("ResolveInAppIssues", 0L));
        assertTrue(AccountSettings.isPremium());

        // 36 hours later
        MmkvStores.defaultStore.l("ResolveInAppIssues", deadline - 129601);
        MainActivity activity = restart();
        assertFalse(AccountSettings.isPremium());
        // When the deadline passes, premium is taken and the value resets to 0.
        assertEquals(0L, MmkvStores.defaultStore.f("ResolveInAppIssues", 0L));
        assertEquals(2131231046, premiumIcon(activity));

        // premium that the app granted itself (the rewarded ad's reward, as the ads SDK reports it) is not
        // taken by a restore
        MainActivity phone = restart();
        waitFor(() -> phone.rewardedAdHelper != null);
        // Calls the reward callback directly with a null argument, as if the ad had paid out.
        new TickRewardCallback(phone.rewardedAdHelper).onUserEarnedReward(null);
        assertTrue(AccountSettings.isPremium());
        assertEquals(2131231045, premiumIcon(phone));
        restart();
        assertTrue(AccountSettings.isPremium());
        // Premium granted this way survives a restore that finds no purchase, and no grace
        // deadline is started for it.
        assertEquals(0L, MmkvStores.defaultStore.f("ResolveInAppIssues", 0L));
    }

    @Test
    public void aTvGetsPremiumForFreeOnceAndLosesItWithoutPlayServices() throws Exception {
        // Leanback marks the device as a TV. Home then builds no rewarded ad helper, and the free
        // option grants premium at once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        BillingClient.testPurchase("fullscreen");
        MainActivity activity = openHome();
        assertNull(activity.rewardedAdHelper);
        openPremiumDialog();
        Screen.answer("Get premium for free");
        assertEquals("Premium is now active", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountSettings.isPremium());
        assertEquals(2131231045, premiumIcon(activity));

        // without Play services home drops premium at start, and the free premium is not offered again
        BillingClient.testPurchase(null);
        activity = restart();
        assertFalse(AccountSettings.isPremium());
        assertEquals(2131231046, premiumIcon(activity));
        // The product is offered again, but the free option stays hidden because it was already
        // used once.
        BillingClient.testPurchase("fullscreen");
        restart();
        openPremiumDialog();
        assertFalse(Screen.texts().contains("Get premium for free"));
    }

    @Test
    public void theRewardedAdThatNeverLoadsShowsTheCodesToast() throws Exception {
        BillingClient.testPurchase("fullscreen");
        MainActivity activity = openHome();
        waitFor(() -> activity.rewardedAdHelper != null);
        openPremiumDialog();
        Screen.answer("Get premium for free");
        // On a phone, the free option first asks the user to watch a video.
        assertTrue(Screen.texts().contains("Watch a short video to get premium for free for a day?"));
        Screen.answer("Watch video");
        // No ad ever loads, so interstitialAd stays null and a toast appears instead. Premium
        // stays off and the activity keeps running.
        assertEquals("The video is not ready yet, try again later", ShadowToast.getTextOfLatestToast());
        assertNull(activity.rewardedAdHelper.interstitialAd);
        assertFalse(AccountSettings.isPremium());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void donationsOfferTheThreeSupportProductsAndGrantNothing() throws Exception {
        BillingClient.testPurchase("support_two");
        MainActivity activity = openHome();
        List<String> bought = new ArrayList<>();
        // Collects the products of each completed purchase; the other callbacks are left empty
        // because only completions matter here.
        BillingManager.instance.addListener(new BillingManager.BillingListener() {
            @Override
            public void onPurchaseCompleted(Purchase purchase) {
                bought.addAll(purchase.b());
            }

            @Override
            public void onPurchasePending(Purchase purchase) {
            }

            @Override
            public void onSkuDetailsLoaded(List<SkuDetails> skuDetails) {
            }

            @Override
            public void onPurchasesRestored(List<Purchase> purchases) {
            }
        });
        showSupportDialog();
        PremiumDialog dialog = supportDialog(activity);
        // The three support slots hold support_one, support_two and support_three in that order,
        // and all three show the same $1.00 price.
        assertEquals("support_one", dialog.supportOneDetails.b());
        assertEquals("support_two", dialog.supportTwoDetails.b());
        assertEquals("support_three", dialog.supportThreeDetails.b());
        assertEquals(3, Screen.texts().stream().filter("$1.00"::equals).count());

        // The secondary button buys the second support product, which is the one testPurchase set
        // up.
        dialog.binding.secondaryButton.performClick();
        waitFor(() -> !bought.isEmpty());
        assertEquals(List.of("support_two"), bought);
        // A donation completes a purchase but leaves premium off and the icon unchanged.
        assertFalse(AccountSettings.isPremium());
        assertEquals(2131231046, premiumIcon(activity));
    }

    /** As settings' "manage subscription" row opens it. */
    private static void showSupportDialog() throws Exception {
        MainActivity activity = (MainActivity) home.get();
        // Built by hand: billingManager and tvMode are set before show, as settings' row sets
        // them.
        PremiumDialog dialog = new PremiumDialog();
        dialog.billingManager = BillingManager.getInstance(activity.getApplication());
        dialog.tvMode = false;
        dialog.show(activity.getSupportFragmentManager(), null);
        // Uses the same readiness rule as openPremiumDialog: the binding exists and the progress
        // bar is no longer visible.
        waitFor(() -> dialog.binding != null && dialog.binding.progressBar.getVisibility() != android.view.View.VISIBLE);
    }

    private static PremiumDialog supportDialog(MainActivity activity) {
        // Takes the first PremiumDialog among home's fragments. get() throws if none is showing,
        // so call this only after showSupportDialog.
        return (PremiumDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PremiumDialog).findFirst().get();
    }
}
