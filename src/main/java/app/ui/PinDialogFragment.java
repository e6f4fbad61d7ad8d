package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvivan.fenvivan.R;

import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppUtils;

/**
 * The parental-control PIN. Asking only (the true constructor): the right PIN is accepted and
 * unlocks the session. Otherwise it sets a PIN when none is set, or takes the PIN away once the
 * set one is entered. A wrong PIN is refused and asked again.
 */
public class PinDialogFragment extends DensityDialogFragment {
    public final boolean askOnly;

    /**
     * The no-argument constructor gives the set-or-remove mode.
     */
    public PinDialogFragment() {
        this(false);
    }

    public PinDialogFragment(boolean askOnly) {
        this.askOnly = askOnly;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_pin, null, false);
        TextView title = view.findViewById(R.id.pin_title);
        EditText input = view.findViewById(R.id.pin_input);
        // The mode is fixed when the dialog is built and does not change while it is open.
        boolean settingPin = !askOnly && !AccountSettings.isPinSet();
        title.setText(settingPin ? R.string.pin_new : R.string.pin_enter);

        view.findViewById(R.id.pin_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.pin_ok).setOnClickListener(v -> {
            // The PIN is trimmed, so spaces around it do not count when setting or comparing.
            String pin = input.getText().toString().trim();
            if (settingPin) {
                // An empty PIN is ignored while setting one, and the dialog stays open.
                if (!pin.isEmpty()) {
                    AccountSettings.setParentalControlPassword(pin);
                    dismiss();
                }
            } else if (pin.equals(AccountSettings.getParentalControlPassword())) {
                if (askOnly) {
                    ActivePlaylist.setPinAccepted(true);
                    ActivePlaylist.setSessionUnlocked(true);
                } else {
                    // Storing the empty string is how the PIN is taken away.
                    AccountSettings.setParentalControlPassword("");
                }
                dismiss();
            } else {
                // The field is cleared and the dialog stays open, so the PIN can be entered again.
                input.setText("");
                AppUtils.showToast(requireContext(), getString(R.string.pin_wrong), Toast.LENGTH_SHORT);
            }
        });
        dialog.setContentView(view);
        return dialog;
    }
}
