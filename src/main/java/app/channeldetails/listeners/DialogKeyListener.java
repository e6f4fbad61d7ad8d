package app.channeldetails.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.channeldetails2.ChannelDetailsDialogFragment;
import androidx.fragment.app.DialogFragment;

import app.util.AppUtils;

/**
 * Key listener of the full-screen dialogs, chosen by kind: 0 the search dialog, 1 the info dialogs
 * (ChannelInfoDialog, InfoDialogFragment). It never consumes a key.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;

    public final Object owner;

    public DialogKeyListener(ChannelDetailsDialogFragment owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public DialogKeyListener(DialogFragment owner) {
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                ChannelDetailsDialogFragment fragment = (ChannelDetailsDialogFragment) owner;
                // Back from the results moves focus to the search field; the back press it starts
                // is swallowed, so the next one closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0 && fragment.binding != null
                        && fragment.binding.channelList.hasFocus()) {
                    fragment.skipBackPress = true;
                    fragment.binding.searchView.requestFocus();
                }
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
