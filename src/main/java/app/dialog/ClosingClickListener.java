/*
 * Click handler that closes a ChannelInfoDialog. The mode value is stored, but both switch
 * branches call dismiss, so every mode closes the dialog in the same way.
 */
package app.dialog;

import android.view.View;

/**
 * Click listener for dialog elements that dismisses the {@link ChannelInfoDialog}.
 */
public final class ClosingClickListener implements View.OnClickListener {
    public final int mode;
    public final ChannelInfoDialog dialog;

    public ClosingClickListener(ChannelInfoDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
