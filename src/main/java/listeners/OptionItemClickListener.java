package listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenvivan.fenvivan.R;

import app.options.OptionItem;
import app.options.OptionsDialogFragment;
import app.util.AppUtils;

/**
 * Taps on the options dialog's entries: a disabled entry is refused with the premium-only notice,
 * any other one closes the dialog.
 */
public class OptionItemClickListener implements AdapterView.OnItemClickListener {
    public final OptionsDialogFragment fragment;

    public OptionItemClickListener(OptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OptionItem item = (OptionItem) parent.getItemAtPosition(position);
        // A disabled entry leaves the dialog open, so another entry can be picked.
        if (item.disabled) {
            AppUtils.showToast(fragment.requireContext(), fragment.getString(R.string.premium_only), Toast.LENGTH_SHORT);
        } else {
            // Here an enabled entry only closes the dialog.
            fragment.dismiss();
        }
    }
}
