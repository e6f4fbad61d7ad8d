/*
 * Holds the views of one inflated series-details layout as fields, so callers reach them without
 * looking each one up. inflate builds the layout, attaches it to the parent if asked, finds each
 * child by id and wraps the message area in its own binding. The constructor only stores what it
 * is given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivan.fenvivan.R;

import layouts.LayoutSeriesMessageBinding;

/**
 * View binding of the seasons' and episodes' layout (fragment_series_details).
 */
public final class SeriesDetailsBinding {
    /**
     * Private and reached through getRoot, so the root cannot be swapped once the binding exists.
     */
    private final FrameLayout rootView;
    public final ListView list;
    public final TextView emptyText;
    public final FrameLayout loader;
    public final LayoutSeriesMessageBinding messageLayout;

    public SeriesDetailsBinding(FrameLayout rootView, ListView list, TextView emptyText, FrameLayout loader,
                                LayoutSeriesMessageBinding messageLayout) {
        this.rootView = rootView;
        this.list = list;
        this.emptyText = emptyText;
        this.loader = loader;
        this.messageLayout = messageLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SeriesDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters, with attaching left to the check below. A
        // true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_series_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a FrameLayout. Each looked-up field is null
        // when the layout lacks that id.
        return new SeriesDetailsBinding((FrameLayout) root, root.findViewById(R.id.series_list),
                root.findViewById(R.id.series_empty_text), root.findViewById(R.id.series_loader),
                LayoutSeriesMessageBinding.bind(root.findViewById(R.id.series_message)));
    }
}
