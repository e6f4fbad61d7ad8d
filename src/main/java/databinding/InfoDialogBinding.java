/*
 * Holds the informative dialog's views in final public fields set once by the constructor, which
 * only stores what it is given.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the informative dialog (layout dialog_info).
 */
public final class InfoDialogBinding {
    public final ConstraintLayout root;
    public final Button closeButton;
    public final View buttonDivider;
    public final TextView messageText;
    public final TextView extraText;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final TextView detailsText;
    public final TextView detailsLabel;

    /**
     * Five TextView arguments arrive by position (messageText, extraText, titleText, detailsText,
     * detailsLabel). A swap among them compiles but fills the wrong views, so callers must keep
     * exactly this order.
     */
    public InfoDialogBinding(ConstraintLayout root, Button closeButton, View buttonDivider, TextView messageText,
            TextView extraText, ScrollView scrollView, TextView titleText, TextView detailsText,
            TextView detailsLabel) {
        this.root = root;
        this.closeButton = closeButton;
        this.buttonDivider = buttonDivider;
        this.messageText = messageText;
        this.extraText = extraText;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.detailsText = detailsText;
        this.detailsLabel = detailsLabel;
    }
}
