package app.channeldetails;

import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils;

/**
 * Key listener of the channel overlay's filter field: select or Enter shows or hides the keyboard,
 * as in the other lists' filters.
 */
public final class SearchKeyListener implements View.OnKeyListener {
    /**
     * The listener keeps no state, so one shared instance serves every filter field.
     */
    public static final SearchKeyListener INSTANCE = new SearchKeyListener();

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the down event toggles, so one press toggles once; other keys return false and
        // still reach the field.
        if ((keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        AppUtils.toggleKeyboard(view.getContext());
        return true;
    }
}
