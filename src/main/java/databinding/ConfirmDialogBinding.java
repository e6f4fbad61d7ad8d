/*
 * Holds the views of the confirm dialog's layout in final fields set by the constructor. The root
 * stays private and is read through root().
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the one-button confirm dialog with an optional checkbox (layout dialog_confirm_checkbox).
 */
public final class ConfirmDialogBinding {
    private final ConstraintLayout rootView;
    public final CheckBox checkBox;
    public final TextView titleText;
    public final Button confirmButton;
    public final ScrollView scrollView;
    public final View buttonDivider;
    public final TextView messageText;

    /**
     * Arguments are matched by position, and titleText and messageText are both TextView, so
     * swapping them compiles but shows the title and message in each other's place.
     */
    public ConfirmDialogBinding(ConstraintLayout rootView, CheckBox checkBox, TextView titleText,
            Button confirmButton, ScrollView scrollView, View buttonDivider, TextView messageText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.scrollView = scrollView;
        this.buttonDivider = buttonDivider;
        this.messageText = messageText;
    }

    public ConstraintLayout root() {
        return rootView;
    }
}
