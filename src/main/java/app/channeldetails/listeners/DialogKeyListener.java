package app.channeldetails.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.channeldetails.ChannelDetailsDialog;
import app.channeldetails2.ChannelSearchDialogFragment;
import androidx.fragment.app.DialogFragment;

import app.util.AppUtils;

/**
 * Key listener of the full-screen dialogs, chosen by kind: 0 the search dialog, 1 the info dialogs
 * (ChannelInfoDialog, InfoDialogFragment), 2 the player's channel overlay. Only the overlay's left
 * and right are consumed.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;

    public final Object owner;

    /**
     * The argument's static type picks the constructor and so the kind; onKey casts owner by kind,
     * so kind and owner's type always match.
     */
    public DialogKeyListener(ChannelSearchDialogFragment owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public DialogKeyListener(DialogFragment owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public DialogKeyListener(ChannelDetailsDialog owner) {
        this.kind = 2;
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Kind 1 is handled by the default branch.
        switch (kind) {
            case 0: {
                ChannelSearchDialogFragment fragment = (ChannelSearchDialogFragment) owner;
                // Back from the results moves focus to the search field; the back press it starts
                // is swallowed, so the next one closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0 && fragment.binding != null
                        && fragment.binding.channelList.hasFocus()) {
                    fragment.skipBackPress = true;
                    fragment.binding.searchView.requestFocus();
                }
                // Returns false even after moving focus, so the dialog still receives the event.
                return false;
            }
            case 2: {
                ChannelDetailsDialog overlay = (ChannelDetailsDialog) owner;
                // Only down events are checked, and the repeat count is not, so holding left or
                // right keeps stepping.
                if (event.getAction() != KeyEvent.ACTION_DOWN || overlay.binding == null) {
                    return false;
                }
                // Left and right step through the groups, or the channels of a detail view, unless
                // the filter is being typed.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        && (overlay.searchView == null || !overlay.searchView.hasFocus())) {
                    // Right passes true and left false, whatever the layout direction.
                    overlay.moveSelection(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
                    return true;
                }
                // Back from a detail view returns to the list; the back press it starts is
                // swallowed, so the next one closes the overlay.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !overlay.singleChannelMode
                        && (overlay.isFragmentShown(overlay.programGuideFragment) || overlay.isFragmentShown(overlay.seasonFragment)
                        || overlay.isFragmentShown(overlay.episodeFragment))) {
                    overlay.navigateTo("fragment-all", true);
                    // Set after navigating, so the back press already under way is not taken as a
                    // second one.
                    overlay.skipBackPress = true;
                }
                // Back is never consumed here; the flag is what stops the press from closing the
                // overlay.
                return false;
            }
            default: {
                DialogFragment infoDialog = (DialogFragment) owner;
                // A TV has no close button here (it is hidden), so OK / Enter closes the dialog.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_UP
                        && AppUtils.isTvDevice(infoDialog.requireContext())) {
                    infoDialog.dismiss();
                }
                return false;
            }
        }
    }
}
