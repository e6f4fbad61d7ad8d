package layoutbinding;

import android.view.View;

/**
 * A binding that holds only a layout's root view: layout_search_info, the "loading the playlist"
 * layer that the search dialog includes, and the settings screen's progress_layout.
 */
public final class LayoutBinding {

    public final View root;

    public LayoutBinding(View root) {
        this.root = root;
    }

    public static LayoutBinding bind(View view) {
        // A null view fails here with "rootView" rather than later, on the first use of root.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
