/*
 * One shared, stateless focus listener that hides the soft keyboard for a view as soon as it loses
 * focus. Gaining focus does nothing.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public final class FocusKeyboardListener implements View.OnFocusChangeListener {

    public static final FocusKeyboardListener INSTANCE = new FocusKeyboardListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideKeyboard(view.getContext(), view);
        }
    }
}
