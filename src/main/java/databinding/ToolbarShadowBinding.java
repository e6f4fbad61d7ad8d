package databinding;

import android.view.View;

/**
 * The views of the toolbar's shadow (toolbar_shadow), included in the home screen's layout.
 */
public final class ToolbarShadowBinding {
    public final View rootView;

    private ToolbarShadowBinding(View rootView) {
        this.rootView = rootView;
    }

    public static ToolbarShadowBinding bind(View rootView) {
        return new ToolbarShadowBinding(rootView);
    }
}
