/*
 * Holds the views of a group page as the constructor receives them, so code reaches each one
 * through a final field and the container through getRoot().
 */
package bindings;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the layout fragment_group (a group page of home's tabs).
 */
public final class FragmentGroupBinding {
    private final ConstraintLayout rootView;
    public final TextView emptyText;
    public final GridView gridView;
    public final ListView listView;
    public final FrameLayout loadingFrame;
    public final Button searchButton;
    public final TextView infoText;

    /**
     * Both a grid and a list view are stored, and the binding itself does not pick which one
     * shows; like the other fields, each is kept as given with no null check.
     */
    public FragmentGroupBinding(ConstraintLayout rootView, TextView emptyText, GridView gridView,
                                ListView listView, FrameLayout loadingFrame, Button searchButton,
                                TextView infoText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.gridView = gridView;
        this.listView = listView;
        this.loadingFrame = loadingFrame;
        this.searchButton = searchButton;
        this.infoText = infoText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
