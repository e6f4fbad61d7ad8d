package options;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.groups.Group;

import app.ui.DensityDialogFragment;
import app.util.AppUtils;

import listeners.GroupSelectListener;

/**
 * The options of a group, titled with its name: hide it; lock it, or unlock it when it is locked.
 * The caller sets the group and the listener that carries out the chosen option.
 */
public class GroupOptionsDialog extends DensityDialogFragment {
    public Group group;
    public GroupSelectListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // group and listener must be set before the dialog is shown; if either is null, this
        // throws.
        String title = AppUtils.getLocalizedGroupTitle(requireContext(), group.getName(), group.getType());
        String[] options = {getString(R.string.group_hide),
                getString(listener.lockState == 1 ? R.string.group_unlock : R.string.group_lock)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(options, listener)
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Like the app's other dialogs it closes when the screen is left, so it is never restored
        // without its group.
        dismiss();
    }
}
