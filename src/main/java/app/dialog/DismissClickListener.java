/*
 * Click handler that closes an InfoDialogFragment. The mode is stored, but both switch branches
 * call dismiss, so the root tap (mode 0) and the close button (mode 1) behave the same.
 */
package app.dialog;

import android.view.View;

/**
 * Click listener for dialog elements that dismisses the {@link InfoDialogFragment}.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final InfoDialogFragment dialog;

    public DismissClickListener(InfoDialogFragment dialog, int mode) {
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
