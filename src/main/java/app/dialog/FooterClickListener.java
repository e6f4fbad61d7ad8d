/*
 * Routes clicks in ThreeButtonDialogFragment by mode: 0 dismisses the dialog, 1 calls the parent
 * listener's onFirstAction, and any other value calls onSecondAction. Modes 1 and 2 require the
 * listener field that onAttach sets.
 */
package app.dialog;

import android.view.View;

/**
 * Click Listener for dialog elements to invoke dialog listener actions.
 */
public final class FooterClickListener implements View.OnClickListener  {
    public final int mode;
    public final ThreeButtonDialogFragment dialog;

    public FooterClickListener(ThreeButtonDialogFragment dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.listener.onFirstAction(dialog);
                break;
            default:
                dialog.listener.onSecondAction(dialog);
                break;
        }
    }
}
