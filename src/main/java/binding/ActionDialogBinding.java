/*
 * Holds the views of the confirm dialog as the constructor receives them, so code reaches each one
 * through a final field and the container through root().
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the two-button confirm dialog (layout dialog_confirm).
 */
public final class ActionDialogBinding {
    private final ConstraintLayout rootView;
    public final Button positiveButton;
    public final Button negativeButton;
    public final ScrollView scrollView;
    public final View buttonDivider;
    public final TextView messageText;

    /**
     * Stores each view as given, with no null checks; the fields are final, so a binding keeps
     * these views for its whole life.
     */
    public ActionDialogBinding(ConstraintLayout rootView, Button positiveButton, Button negativeButton,
            ScrollView scrollView, View buttonDivider, TextView messageText) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.scrollView = scrollView;
        this.buttonDivider = buttonDivider;
        this.messageText = messageText;
    }

    public ConstraintLayout root() {
        return rootView;
    }
}
