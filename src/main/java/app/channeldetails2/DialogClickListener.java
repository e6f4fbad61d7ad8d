/*
 * Uses one click listener class for several buttons of the search dialog, with the kind fixed at
 * construction choosing the action. Every action works on state held by the owner fragment.
 */
package app.channeldetails2;

import android.os.CancellationSignal;
import android.view.View;

/**
 * kind 0 dismisses the dialog, kind 1 sends back to the dialog, and any other kind cancels the
 * running search if there is one.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;

    public final ChannelSearchDialogFragment owner;

    public DialogClickListener(ChannelSearchDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick( View v) {
        switch (kind) {
            case 0: {
                ChannelSearchDialogFragment fragment = owner;
                fragment.dismiss();
                break;
            }
            case 1: {
                ChannelSearchDialogFragment fragment = owner;
                // Goes through the dialog's back-press handling rather than calling dismiss on the
                // fragment.
                fragment.dialog.onBackPressed();
                break;
            }
            default: {
                ChannelSearchDialogFragment fragment = owner;
                CancellationSignal searchSignal = fragment.searchSignal;
                // searchSignal is null before any search has started; cancel only marks it, and
                // the results observer then discards late results and resets the search.
                if (searchSignal != null) {
                    searchSignal.cancel();
                }
                break;
            }
        }
    }
}
