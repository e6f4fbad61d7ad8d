package listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A tap on a full-screen dialog's background, around its content, closes the dialog.
 */
public class BackgroundDismissListener implements View.OnClickListener {
    public final DialogFragment dialog;

    public BackgroundDismissListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss() closes through the fragment, so the fragment is removed along with its dialog.
        dialog.dismiss();
    }
}
