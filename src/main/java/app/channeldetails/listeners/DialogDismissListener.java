/*
 * Clears the activity's open flag for the dialog whose kind this listener was created with, once
 * that dialog is dismissed; each dialog gets its own instance with a fixed kind.
 */
package app.channeldetails.listeners;

import android.content.DialogInterface;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ChannelDetailsActivity activity;
    /**
     * Selects the flag: 0 scaling, 3 variant, 4 track, 5 app lock, 6 recording, 7 calendar; 1, 2,
     * 8 and any unlisted value clear detailsDialogOpen.
     */
    public final int kind;

    public DialogDismissListener(ChannelDetailsActivity ChannelDetailsActivity, int details_kind) {
        activity = ChannelDetailsActivity;
        kind = details_kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Exactly one flag changes per dismissal, and a kind outside 0 to 8 still clears
        // detailsDialogOpen rather than failing.
        switch (kind) {
            case 0:
                activity.scalingDialogOpen = false;
                break;
            case 1:
                activity.detailsDialogOpen = false;
                break;
            case 2:
                activity.detailsDialogOpen = false;
                break;
            case 3:
                activity.variantDialogOpen = false;
                break;
            case 4:
                activity.trackDialogOpen = false;
                break;
            case 5:
                activity.appLockDialogOpen = false;
                break;
            case 6:
                activity.recordingDialogOpen = false;
                break;
            case 7:
                activity.calendarDialogOpen = false;
                break;
            case 8:
                activity.detailsDialogOpen = false;
                break;
            default:
                activity.detailsDialogOpen = false;
                break;
        }
    }
}
