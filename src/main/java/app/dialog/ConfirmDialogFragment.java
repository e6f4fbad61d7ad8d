/*
 * Shows a confirmation dialog in one of two layouts, chosen by style. Style 1 binds a
 * ConfirmDialogBinding with a message, a confirm button and an optional title and checkbox. Any
 * other style binds an ActionDialogBinding with a message and positive and negative buttons.
 * onAttach casts the parent activity or fragment from the constructor to the matching listener
 * interface. onCreateDialog then binds the views, attaches OptionDialogClickListener handlers by
 * mode code and hands the views to that listener to fill in. onAttach must run first, because
 * onCreateDialog calls the listener, and the dialog dismisses itself on pause.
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
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import app.ui.DensityDialogFragment;

import binding.ActionDialogBinding;

import databinding.ConfirmDialogBinding;

import ui.DimensionUtils;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DialogUtils;

/**
 * Dialog with either a single confirm button and an optional checkbox, or two action buttons.
 */
public class ConfirmDialogFragment extends DensityDialogFragment {
    /**
     * The dialog built in onCreateDialog. The anonymous subclass reads this field to hide the
     * system bars when the window gains focus.
     */
    public Dialog dialog;
    /**
     * Only one of activity or fragment is set, depending on the constructor. onAttach tests
     * activity first and falls back to fragment when activity is null.
     */
    public Activity activity;
    public Fragment fragment;
    /**
     * Set only when style is 1, and null again after onDestroyView.
     */
    public ConfirmDialogBinding binding;
    /**
     * Set only when style is not 1, and null again after onDestroyView.
     */
    public ActionDialogBinding altBinding;
    public final boolean withCheckbox;
    /**
     * The value 1 selects the single-confirm layout, and any other value selects the two-button
     * layout; almost every later branch tests this.
     */
    public final int style;
    /**
     * When true, a tap on the root container dismisses the dialog (listener mode 4 or 5).
     */
    public final boolean dismissOnTap;
    /**
     * Stores the listener when a checkbox confirm button is set.
     */
    public CheckboxDialogListener checkListener;
    /**
     * Stores the listener when a confirm button is set.
     */
    public SimpleDialogListener simpleListener;
    /**
     * Stores the listener when two action buttons are set.
     */
    public ActionDialogListener actionListener;

    /**
     * Creates a new instance, specifying the creating activity as parent.
     * @param activity parent activity
     * @param withCheckbox defines if a checkbox is shown; the parent then implements
     * {@link CheckboxDialogListener}
     * @param style dialog style
     * @param dismissOnTap whether the dialog is dismissed by tapping its background, or not
     */
    public ConfirmDialogFragment(Activity activity, boolean withCheckbox, int style,
            boolean dismissOnTap) {
        this.activity = activity;
        this.withCheckbox = withCheckbox;
        this.style = style;
        this.dismissOnTap = dismissOnTap;
    }

    /**
     * Creates a new instance, specifying the creating fragment as parent.
     * @param fragment parent fragment
     * @param withCheckbox defines if a checkbox is shown; the parent then implements
     * {@link CheckboxDialogListener}
     * @param style dialog style
     * @param dismissOnTap whether the dialog is dismissed by tapping its background, or not
     */
    public ConfirmDialogFragment(Fragment fragment, boolean withCheckbox, int style,
            boolean dismissOnTap) {
        this.fragment = fragment;
        this.withCheckbox = withCheckbox;
        this.style = style;
        this.dismissOnTap = dismissOnTap;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast target depends on style and withCheckbox. Style 1 with a checkbox needs
        // CheckboxDialogListener, style 1 without one needs SimpleDialogListener, and every other
        // style needs ActionDialogListener. A parent that lacks the needed interface fails here,
        // and the exception is rethrown with the context's text in its message.
        try {
            if (style == 1) {
                if (activity != null) {
                    if (withCheckbox) {
                        checkListener = (CheckboxDialogListener) activity;
                    } else {
                        simpleListener = (SimpleDialogListener) activity;
                    }
                } else {
                    if (withCheckbox) {
                        checkListener = (CheckboxDialogListener) fragment;
                    } else {
                        simpleListener = (SimpleDialogListener) fragment;
                    }
                }
            } else {
                if (activity != null) {
                    actionListener = (ActionDialogListener) activity;
                } else {
                    actionListener = (ActionDialogListener) fragment;
                }
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both bindings are dropped so the destroyed views are not held. Code that reads binding
        // after this point, such as click mode 0, sees null.
        binding = null;
        altBinding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses whenever the host pauses, so this dialog never stays open across a trip to the
        // background.
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies density, then recomputes the orientation-dependent padding on the root of
        // whichever binding this style created. This relies on onCreateDialog having run, because
        // the other binding is null.
        applyDensity();
        if (style == 1) {
            AppUtils.setScreenPadding(binding.root(), newConfig.orientation);
        } else {
            AppUtils.setScreenPadding(altBinding.root(), newConfig.orientation);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous subclass hides the system bars again each time the window gains focus
        // while AppConstants reports fullscreen mode.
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
        // Labeled block: a successful binding breaks out of it, and any missing view falls through
        // to the throw for that layout.
        bindViews: {
            if (style == 1) {
                final View dialogContent = LayoutInflater.from(dialog.getContext()).inflate(
                        2131624219, null, false
                );
                // id of the first required view that is not found
                int missingId = 2131427668;
                // Views are looked up in a fixed order, and missingId is advanced before each
                // lookup. For example, if the checkbox and title exist but the confirm button is
                // absent, missingId already holds the confirm button's id when the throw runs.
                final CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(dialogContent, 2131427668);
                if (checkBox != null) {
                    missingId = 2131427669;
                    final TextView titleText = (TextView) ViewBindings.findChildViewById(dialogContent, 2131427669);
                    if (titleText != null) {
                        missingId = 2131427671;
                        final Button confirmButton = (Button) ViewBindings.findChildViewById(dialogContent, 2131427671);
                        if (confirmButton != null) {
                            missingId = 2131427672;
                            final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(dialogContent, 2131427672);
                            if (scrollView != null) {
                                missingId = 2131427673;
                                final View buttonDivider = ViewBindings.findChildViewById(dialogContent, 2131427673);
                                if (buttonDivider != null) {
                                    missingId = 2131427674;
                                    final TextView messageText = (TextView) ViewBindings.findChildViewById(dialogContent, 2131427674);
                                    if (messageText != null) {
                                        binding = new ConfirmDialogBinding((ConstraintLayout) dialogContent, checkBox,
                                                titleText, confirmButton, scrollView, buttonDivider, messageText);
                                        dialog.setContentView(binding.root());
                                        break bindViews;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a style 1 lookup returned null. getResourceName turns
                // missingId into a readable resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(
                        dialogContent.getResources().getResourceName(missingId)));
            }
            // Runs only for styles other than 1, because the style 1 branch above either breaks
            // out of the block or throws.
            final View dialogContent = LayoutInflater.from(dialog.getContext()).inflate(
                    2131624220, null, false
            );
            // Same lookup-and-advance pattern for the two-button layout, so the exception names
            // the first absent view.
            int missingId = 2131427670;
            final Button positiveButton = (Button) ViewBindings.findChildViewById(dialogContent, 2131427670);
            if (positiveButton != null) {
                missingId = 2131427671;
                final Button negativeButton = (Button) ViewBindings.findChildViewById(dialogContent, 2131427671);
                if (negativeButton != null) {
                    missingId = 2131427672;
                    final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(dialogContent, 2131427672);
                    if (scrollView != null) {
                        missingId = 2131427673;
                        final View buttonDivider = ViewBindings.findChildViewById(dialogContent, 2131427673);
                        if (buttonDivider != null) {
                            missingId = 2131427674;
                            final TextView messageText = (TextView) ViewBindings.findChildViewById(dialogContent, 2131427674);
                            if (messageText != null) {
                                altBinding = new ActionDialogBinding((ConstraintLayout) dialogContent, positiveButton,
                                        negativeButton, scrollView, buttonDivider, messageText);
                                dialog.setContentView(altBinding.root());
                                break bindViews;
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(
                    dialogContent.getResources().getResourceName(missingId)));
        }
        // The window fills the screen in both directions, and setScreenPadding then insets the
        // content for the current orientation.
        dialog.getWindow().setLayout((int)  ViewGroup.LayoutParams.MATCH_PARENT, (int)  ViewGroup.LayoutParams.MATCH_PARENT);
        if (style == 1) {
            AppUtils.setScreenPadding(binding.root(), getResources().getConfiguration().orientation);
        } else {
            AppUtils.setScreenPadding(altBinding.root(), getResources().getConfiguration().orientation);
        }
        // Modes 4 and 5 both reach a dismiss branch in OptionDialogClickListener; the mode differs
        // only to match the binding in use.
        if (dismissOnTap) {
            if (style == 1) {
                binding.root().setOnClickListener(new OptionDialogClickListener(this, 4));
            } else {
                altBinding.root().setOnClickListener(new OptionDialogClickListener(this, 5));
            }
        }

        // The confirm button uses mode 0 (report the checkbox) when the checkbox is shown and mode
        // 1 (onCancelled) when it is not. Initial focus goes to the confirm button, or to the
        // negative button in the two-button layout.
        if (style == 1) {
            if (withCheckbox) {
                binding.confirmButton.setOnClickListener(new OptionDialogClickListener(this, 0));
            } else {
                binding.confirmButton.setOnClickListener(new OptionDialogClickListener(this, 1));
            }
            binding.confirmButton.requestFocus();
        } else {
            ((Button) altBinding.positiveButton).setOnClickListener(new OptionDialogClickListener(this, 2));
            ((Button) altBinding.negativeButton).setOnClickListener(new OptionDialogClickListener(this, 3));
            ((Button) altBinding.negativeButton).requestFocus();
        }

        // Only the style 1 layout has a title and a checkbox. When they show, the scroll area gets
        // 8dp top and 0dp bottom padding; when they are gone, it gets 16dp on all four sides.
        if (style == 1) {
            if (withCheckbox) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.checkBox.setVisibility(View.VISIBLE);
                binding.scrollView.setPaddingRelative(
                        DimensionUtils.dpToPx(dialog.getContext(), 16.0F),
                        DimensionUtils.dpToPx(dialog.getContext(), 8.0F),
                        DimensionUtils.dpToPx(dialog.getContext(), 16.0F),
                        DimensionUtils.dpToPx(dialog.getContext(), 0.0F)
                );
            } else {
                binding.titleText.setVisibility(View.GONE);
                binding.checkBox.setVisibility(View.GONE);
                binding.scrollView.setPaddingRelative(
                        DimensionUtils.dpToPx(dialog.getContext(), 16.0F),
                        DimensionUtils.dpToPx(dialog.getContext(), 16.0F),
                        DimensionUtils.dpToPx(dialog.getContext(), 16.0F),
                        DimensionUtils.dpToPx(dialog.getContext(), 16.0F)
                );
            }
        }

        // Last step before returning: the listener receives the bound views after the click
        // handlers, focus and visibility are set, so it can fill in texts and still change any of
        // them.
        if (style == 1) {
            if (withCheckbox) {
                checkListener.onCheckedDetailConfirm(this, (TextView) binding.titleText,
                        (TextView) binding.messageText, (CheckBox) binding.checkBox, (Button) binding.confirmButton);
            } else {
                simpleListener.onTextAction(this, (TextView) binding.messageText, (Button) binding.confirmButton);
            }
        } else {
            actionListener.onNeutral(this, (TextView) altBinding.messageText, (Button) altBinding.positiveButton,
                    (Button) altBinding.negativeButton);
        }
        return dialog;
    }

    /**
     * Defines interactions for dialogs with two action buttons.
     */
    public interface ActionDialogListener {
        /**
         * Called by OptionDialogClickListener mode 3 when the negative button is clicked.
         */
        void onNegative(DialogFragment dialog);
        /**
         * Called by OptionDialogClickListener mode 2 when the positive button is clicked.
         */
        void onPositive(DialogFragment dialog);
        /**
         * Called once from onCreateDialog, with the positive button as blackButton and the
         * negative button as blueButton.
         */
        void onNeutral(DialogFragment dialog, TextView messageText, Button blackButton, Button blueButton);
    }

    /**
     * Defines interactions for dialogs with one action button and a check box.
     */
    public interface CheckboxDialogListener {
        /**
         * Called on a confirm click in mode 0 with the bound checkbox, so its checked state can be
         * read.
         */
        void onCheckedConfirm(DialogFragment dialog, CheckBox checkBox);
        /**
         * Called once from onCreateDialog so the parent can set the title, message, checkbox and
         * button.
         */
        void onCheckedDetailConfirm(DialogFragment dialog, TextView titleText, TextView messagetext,
                CheckBox checkBox, Button confirmButton);
    }

    /**
     * Defines interactions for dialogs with a single action button.
     */
    public interface SimpleDialogListener {
        /**
         * Called once from onCreateDialog with the message view and the confirm button of the
         * checkbox-less layout.
         */
        void onTextAction(DialogFragment dialog, TextView messageText, Button confirmButton);
        /**
         * Called when the confirm button of the checkbox-less layout is clicked (mode 1).
         */
        void onCancelled(DialogFragment dialog);
    }
}
