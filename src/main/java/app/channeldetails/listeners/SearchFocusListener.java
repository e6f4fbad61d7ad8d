package app.channeldetails.listeners;

import android.view.View;

import app.channeldetails2.ChannelDetailsDialogFragment;
import app.util.AppUtils;

/**
 * Focus listener of the search dialog's search field: when the field loses focus the keyboard is
 * hidden and the system bars, which the keyboard may have shown, are hidden again.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final ChannelDetailsDialogFragment owner;

    public SearchFocusListener(ChannelDetailsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideKeyboard(view.getContext(), view);
            if (owner.dialog != null) {
                AppUtils.hideSystemBars(owner.dialog.getWindow(), view);
            }
        }
    }
}
