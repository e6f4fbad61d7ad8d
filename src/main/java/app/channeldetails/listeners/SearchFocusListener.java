package app.channeldetails.listeners;

import android.app.Dialog;
import android.view.View;

import app.channeldetails.ChannelDetailsDialog;
import app.channeldetails2.ChannelSearchDialogFragment;
import app.util.AppUtils;

/**
 * Focus listener of the search field of the search dialog or of the channel overlay: when the field
 * loses focus the keyboard is hidden and the system bars, which the keyboard may have shown, are
 * hidden again.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {

    /**
     * Exactly one of owner and overlay is non-null, depending on which constructor was used.
     */
    public final ChannelSearchDialogFragment owner;
    public final ChannelDetailsDialog overlay;

    public SearchFocusListener(ChannelSearchDialogFragment owner) {
        this.owner = owner;
        this.overlay = null;
    }

    public SearchFocusListener(ChannelDetailsDialog overlay) {
        this.owner = null;
        this.overlay = overlay;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideKeyboard(view.getContext(), view);
            // This picks the window of whichever host was given. The host's dialog field can still
            // be null, so it is checked before use.
            Dialog dialog = owner != null ? owner.dialog : overlay.dialog;
            if (dialog != null) {
                AppUtils.hideWindowKeyboard(dialog.getWindow(), view);
            }
        }
    }
}
