/*
 * Holds the views of the premium and donation sheet exactly as the constructor receives them, so
 * code reaches each one through a final field and the container through getRoot().
 */
package bindings;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the premium and donation bottom sheet (layout dialog_premium).
 */
public final class DialogPremiumBinding {
    private final ConstraintLayout rootView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView firstMessageText;
    public final TextView secondMessageText;
    public final TextView thirdMessageText;
    public final TextView errorText;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final ScrollView scrollView;

    /**
     * The eleven arguments are taken in field order and stored unchecked; views of the same type
     * sit next to each other (three buttons, then three message texts), so swapping two of them
     * still compiles, and callers must keep this order.
     */
    public DialogPremiumBinding(ConstraintLayout rootView, Button primaryButton, Button secondaryButton,
            Button tertiaryButton, TextView firstMessageText, TextView secondMessageText, TextView thirdMessageText,
            TextView errorText, ProgressBar progressBar, TextView titleText, ScrollView scrollView) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.firstMessageText = firstMessageText;
        this.secondMessageText = secondMessageText;
        this.thirdMessageText = thirdMessageText;
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.scrollView = scrollView;
    }

    /**
     * Named getRoot here, unlike root() in ActionDialogBinding.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
