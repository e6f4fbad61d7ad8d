/*
 * Dismiss callback shared by two owners, with the kind fixed by the constructor used. For
 * MainActivity it clears the purchaseDialogShowing flag. For GroupOptionsDialog it dismisses that
 * dialog with state loss allowed.
 */
package app.ui;

import android.content.DialogInterface;

import com.fenvivan.fenvivan.MainActivity;
import options.GroupOptionsDialog;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(MainActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public DismissListener(GroupOptionsDialog target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

        switch (this.kind) {
            case 0: ((MainActivity) this.target).purchaseDialogShowing = false; break;
            // Allowing state loss lets the dismiss go through even after the host has saved its
            // state.
            default: ((GroupOptionsDialog) this.target).dismissAllowingStateLoss(); break;
        }
    }
}
