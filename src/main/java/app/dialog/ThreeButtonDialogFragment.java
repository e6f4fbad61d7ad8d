/*
 * Shows a full-window dialog with two buttons whose actions belong to a parent activity or
 * fragment. onAttach casts that parent to ThreeButtonListener. onCreateDialog binds the layout,
 * attaches FooterClickListener handlers and finally passes both buttons to onButtonsReady so the
 * parent can set them up. A background tap dismisses the dialog, and each button forwards to one
 * listener method. onAttach must run before onCreateDialog, and the dialog dismisses itself on
 * pause.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import app.fragments.ThreeButtonBinding;
import app.ui.DensityDialogFragment;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DialogUtils;

/**
 * Dialog with two action buttons whose listener is the parent.
 */
public class ThreeButtonDialogFragment extends DensityDialogFragment {
    public Dialog dialog;
    /**
     * Only one of activity or fragment is set by the constructor; onAttach uses activity when it
     * is non-null, otherwise fragment.
     */
    public Activity activity;
    public Fragment fragment;
    public ThreeButtonBinding binding;
    /**
     * Stores the listener of the parent.
     */
    public ThreeButtonListener listener;

    /**
     * Creates a new instance, specifying the creating activity as parent.
     * @param activity parent activity
     */
    public ThreeButtonDialogFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates a new instance, specifying the creating fragment as parent.
     * @param fragment parent fragment
     */
    public ThreeButtonDialogFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The parent must implement ThreeButtonListener; a failed cast is rethrown with the
            // context's text in its message.
            if (activity != null) {
                listener = (ThreeButtonListener) activity;
            } else {
                listener = (ThreeButtonListener) fragment;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views; onConfigurationChanged after this point would
        // find it null.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses whenever the host pauses, so the dialog never stays open in the background.
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyDensity();
        // Recomputes the padding for the new orientation on the bound root, which exists only
        // after onCreateDialog.
        AppUtils.setScreenPadding(binding.getRoot(), newConfig.orientation);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous subclass hides the system bars again whenever the window gains focus in
        // fullscreen mode.
        dialog = new Dialog(getContext(), 2132017566) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (hasFocus && AppConstants.isFullscreen()) {
                    DialogUtils.hideSystemBars(dialog);
                }
            }
        };
        DialogUtils.prepare(getActivity(), dialog);
        final View dialogContent = LayoutInflater.from(dialog.getContext()).inflate(
                2131624218, null, false
        );
        // id of the first required view that is not found
        int missingId = 2131427666;
        // Views are looked up in order, with missingId advanced first. If the second button is
        // absent, the exception names its id.
        final Button firstButton = (Button) ViewBindings.findChildViewById(dialogContent, 2131427666);
        if (firstButton != null) {
            missingId = 2131427667;
            final Button secondButton = (Button) ViewBindings.findChildViewById(dialogContent, 2131427667);
            if (secondButton != null) {
                missingId = 2131427673;
                final View buttonDivider = ViewBindings.findChildViewById(dialogContent, 2131427673);
                if (buttonDivider != null) {
                    // In the binding, active holds the first button and states holds the second,
                    // matching the click modes 1 and 2 below.
                    binding = new ThreeButtonBinding((ConstraintLayout) dialogContent, firstButton, secondButton,
                            buttonDivider);
                    dialog.setContentView(binding.getRoot());
                    dialog.getWindow().setLayout((int)  ViewGroup.LayoutParams.MATCH_PARENT, (int)  ViewGroup.LayoutParams.MATCH_PARENT);
                    AppUtils.setScreenPadding(binding.getRoot(), getResources().getConfiguration().orientation);
                    binding.getRoot().setOnClickListener(new FooterClickListener(this, 0));
                    ((Button) binding.active).setOnClickListener(new FooterClickListener(this, 1));
                    ((Button) binding.states).setOnClickListener(new FooterClickListener(this, 2));

                    // Called last, after the handlers are set, so the parent gets fully wired
                    // buttons.
                    listener.onButtonsReady((Button) binding.active, (Button) binding.states);
                    return dialog;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(
                dialogContent.getResources().getResourceName(missingId)));
    }

    /**
     * Defines interactions for dialogs with two action buttons.
     */
    public interface ThreeButtonListener {
        /**
         * Called by FooterClickListener mode 1 when the first button is clicked.
         */
        void onFirstAction(DialogFragment dialog);
        /**
         * Called by FooterClickListener mode 2 when the second button is clicked.
         */
        void onSecondAction(DialogFragment dialog);
        /**
         * Receives the first button as blackButton and the second as blueButton.
         */
        void onButtonsReady(Button blackButton, Button blueButton);
    }
}
