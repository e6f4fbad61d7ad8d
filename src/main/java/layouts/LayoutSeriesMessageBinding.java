/*
 * Wraps a layout_series_message root, which must be a ConstraintLayout, together with its
 * series_message_text view, so callers can reach the message text without their own lookups.
 */
package layouts;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvivan.fenvivan.R;

/**
 * View binding of layout_series_message, the message shown over the list of a series.
 */
public final class LayoutSeriesMessageBinding {
    public final ConstraintLayout container;
    public final TextView message;

    public LayoutSeriesMessageBinding(ConstraintLayout container, TextView message) {
        this.container = container;
        this.message = message;
    }

    public ConstraintLayout getRoot() {
        return container;
    }

    public static LayoutSeriesMessageBinding bind(View view) {
        // The cast fails on any other root type, and a missing id leaves message null.
        return new LayoutSeriesMessageBinding((ConstraintLayout) view, view.findViewById(R.id.series_message_text));
    }
}
