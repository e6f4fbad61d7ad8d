/*
 * Clears ChannelListActivity's dialogShowing flag when a dialog is dismissed. Every kind takes the
 * same steps: it reads ProgramGuideFragment.defaultRequestCode into a local, then sets the flag to
 * false.
 */
package ui.channels;

import android.content.DialogInterface;

import com.fenvivan.fenvivan.channelList.ChannelListActivity;

public final class ChannelListDismissListener implements DialogInterface.OnDismissListener
{
    /**
     * Selects a branch in onDismiss. Case 0 and the default branch do the same thing.
     */
    public final int kind;
    public final ChannelListActivity activity;

    public ChannelListDismissListener(ChannelListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
        switch (this.kind) {
            case 0: {
                int requestCode = ProgramGuideFragment.defaultRequestCode;
                activity.dialogShowing = false;
                return;
            }
            default: {
                int requestCode = ProgramGuideFragment.defaultRequestCode;
                activity.dialogShowing = false;
                return;
            }
        }
    }
}
