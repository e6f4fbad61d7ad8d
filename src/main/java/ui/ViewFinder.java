package ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view lookup of the view bindings.
 */
public final class ViewFinder {
    /**
     * Finds the view with the given id among the root's descendants, not the root itself; null if
     * there is none.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup rootViewGroup = (ViewGroup) rootView;
        final int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
