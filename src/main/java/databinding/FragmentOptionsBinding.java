package databinding;

import android.view.View;

/**
 * The views of the options dialog's layout (fragment_options): the root and its list.
 */
public final class FragmentOptionsBinding {
    public final View root;
    public final View list;

    /**
     * Stores both views as given, without any lookup or check.
     */
    public FragmentOptionsBinding(View root, View list) {
        this.root = root;
        this.list = list;
    }
}
