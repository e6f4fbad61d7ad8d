/*
 * Clears the owner fragment's dialogShowing flag whenever the dialog is dismissed. Both kinds
 * currently do exactly the same thing.
 */
package app.channeldetails2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;

    public final ChannelSearchDialogFragment owner;

    public DialogDismissListener(ChannelSearchDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss( DialogInterface dialog) {
        switch (kind) {
            case 0: {
                owner.dialogShowing = false;
                break;
            }
            default:
                owner.dialogShowing = false;
        }
    }
}
