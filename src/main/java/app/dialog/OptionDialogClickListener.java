/*
 * Maps a mode code to an action on a ConfirmDialogFragment. Mode 0 passes the bound checkbox to
 * onCheckedConfirm, 1 calls onCancelled, 2 onPositive, 3 onNegative, and 4 or any other value
 * dismisses. Each listener call needs the field that onAttach set, and mode 0 also needs the
 * binding, which onDestroyView clears.
 */
package app.dialog;

import android.view.View;
import android.widget.CheckBox;

/**
 * Click Listener for dialog elements to invoke dialog listener actions.
 */
public final class OptionDialogClickListener implements View.OnClickListener  {
    public final int mode;
    public final ConfirmDialogFragment dialog;

    public OptionDialogClickListener(ConfirmDialogFragment dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.checkListener.onCheckedConfirm(dialog, (CheckBox) dialog.binding.checkBox);
                break;
            case 1:
                dialog.simpleListener.onCancelled(dialog);
                break;
            case 2:
                dialog.actionListener.onPositive(dialog);
                break;
            case 3:
                dialog.actionListener.onNegative(dialog);
                break;
            case 4:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
