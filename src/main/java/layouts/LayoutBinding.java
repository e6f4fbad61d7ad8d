package layouts;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvivan.fenvivan.R;

/**
 * View binding of layout_series_message, the message shown over the list of a series.
 */
public final class LayoutBinding {
    public final ConstraintLayout container;
    public final TextView message;

    public LayoutBinding(ConstraintLayout container, TextView message) {
        this.container = container;
        this.message = message;
    }

    public ConstraintLayout getRoot() {
        return container;
    }

    public static LayoutBinding bind(View view) {
        return new LayoutBinding((ConstraintLayout) view, view.findViewById(R.id.series_message_text));
    }
}
