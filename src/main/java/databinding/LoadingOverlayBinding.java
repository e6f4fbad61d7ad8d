/*
 * Wraps the loading overlay's root and message text. bind is the only way to create it and takes
 * an already inflated view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvivan.fenvivan.R;

/**
 * The views of the loading overlay (loading_overlay), included in the home screen's layout.
 */
public final class LoadingOverlayBinding {
    public final ConstraintLayout rootView;
    public final TextView message;

    private LoadingOverlayBinding(ConstraintLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    public static LoadingOverlayBinding bind(View rootView) {
        // The cast fails if the given view is not a ConstraintLayout, and message stays null if no
        // loading_message exists under it.
        return new LoadingOverlayBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.loading_message));
    }
}
