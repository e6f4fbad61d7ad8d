package com.fenvivan.fenvivan.globalSearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SearchView;

import app.util.AppUtils;

/**
 * Extends {@link SearchView} so that it clears its focus when the back key is released on devices that are not TVs.
 */
public class SearchViewModified extends SearchView {
    /**
     * Constructs a new {@link SearchViewModified} with the specified context and attribute set.
     *
     * @param context The context in which the view is used.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public SearchViewModified(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Dispatches a key event to the view hierarchy before it is processed by the IME (Input Method Editor).
     * <p>
     * When the back key is released on a device that is not a TV, the focus is cleared first.
     * </p>
     *
     * @param event The key event to be dispatched.
     * @return The result of the default dispatching.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the release of the back key is acted on, so focus is cleared once per press rather
        // than on both the down and the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!AppUtils.isTvDevice(getContext())) {
                this.clearFocus();
            }

        }
        // The event is always passed on after focus handling, so the default back behaviour still
        // runs whether or not focus was cleared.
        return super.dispatchKeyEventPreIme(event);
    }
}
