/*
 * Shows a bottom sheet that offers premium or support purchases, loading product details through a
 * shared BillingManager and then filling its views from them. onViewCreated registers the dialog
 * as a listener and sends the in-app and subscription queries. The manager answers through
 * onSkuDetailsLoaded, which stores matching SkuDetails, renders showContent or showError, and
 * wires each button to a PurchaseClickListener action number. tvMode switches between a single TV
 * premium offer and a donation screen with three tiers, and billingManager must be set before the
 * view is created.
 */
package premium;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvivan.fenvivan.R;
import com.google.gson.Gson;

import bindings.DialogPremiumBinding;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.SkuDetailsParams;

import app.ui.MmkvStores;

import app.util.AccountSettings;
import app.util.AppUtils;

import locale.LocaleManager;

public class PremiumDialog extends BottomSheetDialogFragment implements BillingManager.BillingListener {

    /**
     * Picks the TV layout over the donation layout in showContent and onSkuDetailsLoaded. In
     * onViewCreated it also turns unavailable billing into an error message instead of content.
     */
    public boolean tvMode;
    /**
     * The caller must assign this before onViewCreated calls addListener on it. onDestroyView
     * calls removeListener, so the registration lasts exactly as long as the view.
     */
    public BillingManager billingManager;

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Set in onViewCreated and used for system services, toasts, network checks and purchase
     * flows, so it is null until the view exists.
     */
    public Activity activity;
    /**
     * Filled by onSkuDetailsLoaded. A null value hides or replaces the matching offer, and
     * PurchaseClickListener skips the purchase flow for a null field.
     */
    public SkuDetails fullscreenDetails;
    public SkuDetails supportOneDetails;
    public SkuDetails supportTwoDetails;
    public SkuDetails supportThreeDetails;
    public DialogPremiumBinding binding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Looks up each required child in a fixed order. id always holds the ID being checked, so
        // when a lookup returns null the exception below names exactly the missing view.
        final View view = inflater.inflate(R.layout.dialog_premium, container, false);
        int id = 2131427479;
        final Button primaryButton = (Button) ViewBindings.findChildViewById(view, 2131427479);
        if (primaryButton != null) {
            id = 2131427480;
            final Button secondaryButton = (Button) ViewBindings.findChildViewById(view, 2131427480);
            if (secondaryButton != null) {
                id = 2131427481;
                final Button tertiaryButton = (Button) ViewBindings.findChildViewById(view, 2131427481);
                if (tertiaryButton != null) {
                    id = 2131427482;
                    final TextView firstMessage = (TextView) ViewBindings.findChildViewById(view, 2131427482);
                    if (firstMessage != null) {
                        id = 2131427483;
                        final TextView secondMessage = (TextView) ViewBindings.findChildViewById(view, 2131427483);
                        if (secondMessage != null) {
                            id = 2131427484;
                            final TextView thirdMessage = (TextView) ViewBindings.findChildViewById(view, 2131427484);
                            if (thirdMessage != null) {
                                id = 2131427485;
                                final TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131427485);
                                if (errorText != null) {
                                    id = 2131427486;
                                    final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131427486);
                                    if (progressBar != null) {
                                        id = 2131427487;
                                        final TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131427487);
                                        if (titleText != null) {
                                            id = 2131427488;
                                            final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, 2131427488);
                                            if (scrollView != null) {
                                                // Other methods dereference binding without null
                                                // checks, so this assignment must happen before they
                                                // run.
                                                return (binding = new DialogPremiumBinding((ConstraintLayout) view, primaryButton,
                                                        secondaryButton, tertiaryButton, firstMessage, secondMessage, thirdMessage,
                                                        errorText, progressBar, titleText, scrollView)).getRoot();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the manager from calling onSkuDetailsLoaded after binding is
        // cleared. Such a late call would fail on its first view access.
        billingManager.removeListener(this);
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the primary button only while it is showing, so a remote or keyboard can act on
        // it at once. It is hidden when its offer has no details.
        if (((Button) binding.primaryButton).getVisibility() == View.VISIBLE)
            ((Button) binding.primaryButton).requestFocus();
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        activity = getActivity();
        billingManager.addListener(this);

        // The sheet opens fully expanded and skips the collapsed state, so dragging it down hides
        // it instead of stopping halfway.
        final BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setSkipCollapsed(true);

        ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
        ((TextView) binding.errorText).setVisibility(View.INVISIBLE);
        ((ScrollView) binding.scrollView).setVisibility(View.INVISIBLE);
        // Only the spinner shows until a result arrives. Queries run when responseCode is not 3
        // and a network is available. Otherwise TV mode shows an error, and the donation screen
        // appears at once; on a fresh dialog every tier button is hidden because the detail fields
        // are still null.
        if (billingManager.responseCode != 3 && AppUtils.isNetworkAvailable(activity)) {
            final BillingManager manager = billingManager;
            // In TV mode a nonzero responseCode ends here with the error text. On the donation
            // screen the queries are still sent.
            if (manager.responseCode != 0 && tvMode) {
                showError(getString(R.string.purchase_error_msg));
            } else {
                // In-app products and subscriptions are queried separately
                final List inAppSkus = BillingManager.SkuLists.inAppSkus;
                // Each query copies its SKU list into a new ArrayList for the params and names the
                // manager as the callback. An empty list sends no query for that type.
                if (!inAppSkus.isEmpty()) {
                    final BillingClient client = manager.billingClient;
                    final ArrayList skus = new ArrayList<>(inAppSkus);
                    final SkuDetailsParams params = new SkuDetailsParams();
                    params.skuType = "inapp";
                    params.skus = skus;
                    client.querySkuDetailsAsync(params, manager);
                }
                final List subscriptionSkus = BillingManager.SkuLists.subscriptionSkus;
                if (!subscriptionSkus.isEmpty()) {
                    final BillingClient client = manager.billingClient;
                    final ArrayList skus = new ArrayList<>(subscriptionSkus);
                    final SkuDetailsParams params = new SkuDetailsParams();
                    params.skuType = "subs";
                    params.skus = skus;
                    client.querySkuDetailsAsync(params, manager);
                }
            }
        } else if (tvMode) {
            showError(getString(2131951714));
        } else {
            showContent();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses on any configuration change, such as a rotation, so the sheet never has to
        // rebuild its content for the new configuration.
        dismiss();
    }

    /**
     * Builds a span that copies its text to the clipboard and shows a toast naming that text. The
     * clipboard service is fetched once when the span is made, so activity must already be set. If
     * the service is null, the copy is skipped but the toast still shows.
     */
    public final ClickableSpan makeCopyableSpan(final CharSequence text) {
        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View widget) {
                final ClipData clip = ClipData.newPlainText("Streamora", text);
                if (clipboard != null)
                    clipboard.setPrimaryClip(clip);
                AppUtils.showToast(activity, getString(R.string.text_copied, text), Toast.LENGTH_SHORT);
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint ds) {
                super.updateDrawState(ds);
                // Payment details keep the link colour but lose the default underline.
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Swaps the spinner for the scrolled content and fills the texts for the current mode. It
     * reads binding and the detail fields, so it can only run after the view is created.
     */
    public final void showContent() {
        ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
        ((TextView) binding.errorText).setVisibility(View.INVISIBLE);
        ((ScrollView) binding.scrollView).setVisibility(View.VISIBLE);
        if (tvMode) {
            ((TextView) binding.titleText).setText(getString(R.string.premium_tv_title));
            ((TextView) binding.firstMessageText).setText(getString(R.string.premium_tv_description_msg_1, "Streamora"));
            ((TextView) binding.secondMessageText).setText(getString(R.string.premium_tv_description_msg_2, "Streamora"));
            ((TextView) binding.thirdMessageText).setText(getString(R.string.purchase_premium_foss_txt));
            // With fullscreenDetails present, its a() text goes into the primary button label.
            // Without it, the error view replaces the content that was just made visible.
            if (fullscreenDetails != null) {
                ((Button) binding.primaryButton).setText(getString(R.string.purchase_premium_button, fullscreenDetails.a()));
                ((Button) binding.secondaryButton).setText(getString(R.string.button_get_free_license_txt));
            } else {
                showError(getString(R.string.purchase_error_msg));
            }
            // Returns early so the donation texts and tier buttons below are never applied in TV
            // mode.
            return;
        }

        ((TextView) binding.titleText).setText(getString(R.string.premium_dlg_support_txt));
        ((TextView) binding.firstMessageText).setText(getString(R.string.donate_text_msg_1, "Streamora"));
        ((TextView) binding.secondMessageText).setText(getString(R.string.donate_text_msg_2));
        // The ru template lists more payment details than the other template. The span lists below
        // are built under the same language check, so every detail in the shown text gets a
        // matching span.
        if (LocaleManager.getInstance().getLanguage().equals("ru"))
            ((TextView) binding.thirdMessageText).setText(getString(R.string.donate_text_msg_3,
                    "bc1qexampleaddress0000000000000000000000",
                    "4100000000000000",
                    "Z000000000000",
                    "https://paypal.me/exampledonor",
                    "https://patreon.com/streamora"));
        else
            ((TextView) binding.thirdMessageText).setText(getString(R.string.donate_text_msg_4,
                    "bc1qexampleaddress0000000000000000000000",
                    "https://paypal.me/exampledonor",
                    "https://patreon.com/streamora"));
        {
            // All five spans are created even though only three are used outside ru. Each span
            // copies the literal it was built from.
            final ClickableSpan paypalClickableSpan = makeCopyableSpan("https://paypal.me/exampledonor");
            final ClickableSpan cardClickableSpan = makeCopyableSpan("4100000000000000");
            final ClickableSpan zelleClickableSpan = makeCopyableSpan("Z000000000000");
            final ClickableSpan bitcoinClickableSpan = makeCopyableSpan("bc1qexampleaddress0000000000000000000000");
            final ClickableSpan patreonClickableSpan = makeCopyableSpan("https://patreon.com/streamora");
            final List<ClickableSpan> clickableSpans = new ArrayList<>();
            final List<String> text = new ArrayList<>();
            // text and clickableSpans are parallel lists: entry i of clickableSpans copies the
            // string at entry i of text.
            if (LocaleManager.getInstance().getLanguage().equals("ru")) {
                clickableSpans.add(bitcoinClickableSpan);
                clickableSpans.add(cardClickableSpan);
                clickableSpans.add(zelleClickableSpan);
                clickableSpans.add(paypalClickableSpan);
                clickableSpans.add(patreonClickableSpan);
                text.add("bc1qexampleaddress0000000000000000000000");
                text.add("4100000000000000");
                text.add("Z000000000000");
                text.add("https://paypal.me/exampledonor");
                text.add("https://patreon.com/streamora");
            } else {
                clickableSpans.add(bitcoinClickableSpan);
                clickableSpans.add(paypalClickableSpan);
                clickableSpans.add(patreonClickableSpan);
                text.add("bc1qexampleaddress0000000000000000000000");
                text.add("https://paypal.me/exampledonor");
                text.add("https://patreon.com/streamora");
            }
            // Make each payment detail in the text tap-to-copy
            if (((TextView) binding.thirdMessageText).getText().length() >= 1) {
                // Spans go on a copy, which replaces the text only after all are placed.
                // LinkMovementMethod is what makes the ClickableSpans react to taps, and a
                // highlight colour of 0 removes the tap highlight.
                final Spannable plainText = new SpannableString(((TextView) binding.thirdMessageText).getText());
                for (int i = 0; i < text.size(); i++) {
                    final String p = text.get(i);
                    final ClickableSpan s = clickableSpans.get(i);
                    // Each span covers the first occurrence of its string in the message, from the
                    // start index up to start plus length. For example, a 5-character detail found
                    // at index 40 spans 40 up to but not including 45.
                    final int f = ((TextView) binding.thirdMessageText).getText().toString().indexOf(p);
                    final int l = f + p.length();
                    plainText.setSpan(s, f, l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView) binding.thirdMessageText).setLinkTextColor(getResources().getColor(R.color.main_accent_color));
                ((TextView) binding.thirdMessageText).setHighlightColor(0);
                ((TextView) binding.thirdMessageText).setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) binding.thirdMessageText).setText(plainText, TextView.BufferType.SPANNABLE);
            }
        }
        // Each tier button shows the a() text of its detail, or is hidden when that detail is
        // missing.
        if (supportOneDetails != null)
            ((Button) binding.primaryButton).setText(supportOneDetails.a());
        else
            ((Button) binding.primaryButton).setVisibility(View.GONE);
        if (supportTwoDetails != null)
            ((Button) binding.secondaryButton).setText(supportTwoDetails.a());
        else
            ((Button) binding.secondaryButton).setVisibility(View.GONE);
        if (supportThreeDetails != null)
            ((Button) binding.tertiaryButton).setText(supportThreeDetails.a());
        else
            ((Button) binding.tertiaryButton).setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and content and shows message in their place. The content is made
     * invisible rather than gone, so the layout keeps its space.
     */
    public final void showError(final String message) {
        ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
        ((ScrollView) binding.scrollView).setVisibility(View.INVISIBLE);
        ((TextView) binding.errorText).setVisibility(View.VISIBLE);
        ((TextView) binding.errorText).setText(message);
    }

    @Override
    public void onSkuDetailsLoaded(final List<SkuDetails> skuDetails) {
        // A null or empty result goes straight to the error view. Otherwise each detail's b() is
        // compared with four fixed values, and a later match for the same value replaces an
        // earlier one.
        if (skuDetails != null && !skuDetails.isEmpty()) {
            for (final SkuDetails skuDetailsModel : skuDetails) {
                if (skuDetailsModel.b().equals("fullscreen"))
                    fullscreenDetails = skuDetailsModel;
                if (skuDetailsModel.b().equals("support_one"))
                    supportOneDetails = skuDetailsModel;
                if (skuDetailsModel.b().equals("support_two"))
                    supportTwoDetails = skuDetailsModel;
                if (skuDetailsModel.b().equals("support_three"))
                    supportThreeDetails = skuDetailsModel;
            }
            // Content is rendered only after the whole list is scanned, because showContent reads
            // all four fields.
            showContent();
        } else {
            showError(getString(R.string.purchase_error_msg));
        }
        // Buttons are set up after either view, so this also runs when the error view is showing.
        // In TV mode the primary button uses action 0 and the tertiary button is hidden. Outside
        // TV mode all three tier buttons are shown and mapped to actions 3, 4 and 5.
        if (tvMode) {
            ((Button) binding.primaryButton).setVisibility(View.VISIBLE);
            ((Button) binding.primaryButton).setOnClickListener(new PurchaseClickListener(this, 0));
            // On a TV device the secondary button uses action 1 until the TvDemo flag is set,
            // after which it is hidden. On other devices it uses action 2.
            if (AppUtils.isTvDevice(activity)) {
                final Gson logger = AccountSettings.json;
                if (MmkvStores.defaultStore.d("TvDemo", false))
                    ((Button) binding.secondaryButton).setVisibility(View.GONE);
                else {
                    ((Button) binding.secondaryButton).setVisibility(View.VISIBLE);
                    ((Button) binding.secondaryButton).setOnClickListener(new PurchaseClickListener(this, 1));
                }
            } else {
                ((Button) binding.secondaryButton).setVisibility(View.VISIBLE);
                ((Button) binding.secondaryButton).setOnClickListener(new PurchaseClickListener(this, 2));
            }
            ((Button) binding.tertiaryButton).setVisibility(View.GONE);
            return;
        }

        ((Button) binding.primaryButton).setVisibility(View.VISIBLE);
        ((Button) binding.secondaryButton).setVisibility(View.VISIBLE);
        ((Button) binding.tertiaryButton).setVisibility(View.VISIBLE);
        ((Button) binding.primaryButton).setOnClickListener(new PurchaseClickListener(this, 3));
        ((Button) binding.secondaryButton).setOnClickListener(new PurchaseClickListener(this, 4));
        ((Button) binding.tertiaryButton).setOnClickListener(new PurchaseClickListener(this, 5));
    }

    /**
     * The dialog does not react to purchase events; these empty methods only satisfy the listener
     * interface.
     */
    @Override
    public void onPurchasePending(final Purchase purchase) {
    }

    @Override
    public void onPurchaseCompleted(final Purchase purchase) {
    }

    @Override
    public void onPurchasesRestored(final List<Purchase> purchases) {
    }
}
