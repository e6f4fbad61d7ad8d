/*
 * Sends a click in the scaling dialog either to the dialog's back handling or to dismissing the
 * fragment, depending on the type passed in at construction.
 */
package videoscaling;

import android.view.View;

public final class DialogActionClickListener implements View.OnClickListener {
  // 0 goes back, any other type dismisses the dialog
  public final int type;
  public final VideoScalingDialogFragment dialogFragment;

  public DialogActionClickListener(VideoScalingDialogFragment dialogFragment, int type) {
    this.type = type;
    this.dialogFragment = dialogFragment;
  }

  @Override
  public final void onClick(View v) {
    switch (this.type) {
      default:
        this.dialogFragment.dismiss();
        break;
      case 0: 
      	// Relies on the fragment's dialog field, which is assigned in onCreateDialog before this
      	// listener is attached.
      	this.dialogFragment.dialog.onBackPressed();
    }
  }
}
