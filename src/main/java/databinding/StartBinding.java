/*
 * Inflates the splash layout and looks up its loading views once, so callers use these fields
 * instead of repeated lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvivan.fenvivan.R;

/**
 * The views of the splash screen's layout (activity_start).
 */
public final class StartBinding {
    public final View root;
    public final LinearLayout loadingLayout;
    public final ProgressBar loadingProgress;
    public final TextView loadingTitle;
    public final TextView loadingMessage;

    /**
     * Only inflate calls this. A field stays null if the layout has no view with its id.
     */
    private StartBinding(View root) {
        this.root = root;
        this.loadingLayout = root.findViewById(R.id.loading_layout);
        this.loadingProgress = root.findViewById(R.id.loading_progress);
        this.loadingTitle = root.findViewById(R.id.loading_title);
        this.loadingMessage = root.findViewById(R.id.loading_message);
    }

    public static StartBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout_* attributes on the layout's root are not applied.
        return new StartBinding(inflater.inflate(R.layout.activity_start, null, false));
    }
}
