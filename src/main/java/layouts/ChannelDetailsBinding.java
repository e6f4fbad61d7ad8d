/*
 * Binds the views of the dialog_channel_details layout to typed fields, either by inflating the
 * layout or by looking up each child by id in a root that already exists. The root must be a
 * ConstraintLayout, because bind casts it. findViewById returns null for an id the layout lacks,
 * so such a field stays null. The nested overlay_saving view gets its own LoadingOverlayBinding
 * and is exposed as emptyState.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.utils.CustomRecyclerView;

import databinding.LoadingOverlayBinding;

/**
 * View binding of the player's channel overlay (dialog_channel_details).
 */
public final class ChannelDetailsBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout panel;
    public final Toolbar toolbar;
    public final FrameLayout contentView;
    public final ListView listView;
    public final CustomRecyclerView recyclerView;
    public final FrameLayout fragmentContainer;
    public final TextView emptyText;
    public final ProgressBar progressView;
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public final LoadingOverlayBinding emptyState;

    private ChannelDetailsBinding(ConstraintLayout rootView, Toolbar toolbar, FrameLayout contentView, ListView listView,
            CustomRecyclerView recyclerView, FrameLayout fragmentContainer, TextView emptyText, ProgressBar progressView,
            ImageButton leftButton, ImageButton rightButton, LoadingOverlayBinding emptyState) {
        this.rootView = rootView;
        // panel and getRoot both hand out the same root layout as rootView.
        this.panel = rootView;
        this.toolbar = toolbar;
        this.contentView = contentView;
        this.listView = listView;
        this.recyclerView = recyclerView;
        this.fragmentContainer = fragmentContainer;
        this.emptyText = emptyText;
        this.progressView = progressView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.emptyState = emptyState;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChannelDetailsBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller must add the
        // returned root to a container itself.
        return bind(inflater.inflate(R.layout.dialog_channel_details, null, false));
    }

    public static ChannelDetailsBinding bind(View rootView) {
        // The arguments are matched to the constructor by position, so keep their order when
        // editing. overlay_sort_list fills recyclerView and overlay_saving becomes emptyState. The
        // cast fails on any root that is not a ConstraintLayout.
        return new ChannelDetailsBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.overlay_toolbar),
                rootView.findViewById(R.id.overlay_content), rootView.findViewById(R.id.overlay_list),
                rootView.findViewById(R.id.overlay_sort_list), rootView.findViewById(R.id.overlay_fragment_container),
                rootView.findViewById(R.id.overlay_empty_text), rootView.findViewById(R.id.overlay_progress),
                rootView.findViewById(R.id.overlay_left_button), rootView.findViewById(R.id.overlay_right_button),
                LoadingOverlayBinding.bind(rootView.findViewById(R.id.overlay_saving)));
    }
}
