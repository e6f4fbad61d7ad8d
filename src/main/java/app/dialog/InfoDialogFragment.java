/*
 * Shows a full-window dialog with a title and a message, plus an optional details line. The
 * details line describes the player's current video and audio formats and selected tracks, and a
 * one-second ticker refreshes it. The factories call init, which stores the arguments and turns
 * null strings into empty ones. onCreateDialog binds the layout, attaches the dismiss handlers,
 * decides whether to show details and starts the ticker; onDestroyView disposes the ticker.
 * updateTimerText builds the details text from lines prepared in onCreateDialog and the
 * elapsed-second counter shared through AppConstants.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media2.player.TickRewardCallback;
import androidx.viewbinding.ViewBindings;

import app.channeldetails.listeners.DialogKeyListener;
import app.tracks.TrackSelectionDialog;
import app.ui.DensityDialogFragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

import databinding.InfoDialogBinding;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

import rx.RxHandlers;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DialogUtils;

import java.util.concurrent.TimeUnit;

/**
 * Full-screen informative dialog with a title, a message and optional details that are refreshed every second.
 */
public class InfoDialogFragment extends DensityDialogFragment {
    public static final int DEFAULT_STATE = 0;
    public String title;
    public String message;
    public String secondaryTitle;
    public String secondaryMessage;
    public long timeoutMillis;
    public long secondaryTimeoutMillis;
    public ExoPlayer player;
    public boolean dismissable;
    public boolean showSecondary;
    /**
     * Subscription to the one-second interval. It is created only when the details condition in
     * onCreateDialog holds, and disposed in onDestroyView.
     */
    public Disposable ticker;
    /**
     * The details parts start empty so updateTimerText can test isEmpty without null checks. They
     * are filled only when the details condition holds and the player reports a format.
     */
    public String firstLine = "";
    public String secondLine = "";
    public String firstPrefix = "";
    public String secondPrefix = "";
    /**
     * Optional listener that onDismiss forwards to after the framework's own handling; it may be
     * null.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public Dialog dialog;
    public InfoDialogBinding binding;

    /**
     * Creates a new instance.
     * @param player the player whose track formats the details show
     * @param title primary message title
     * @param message primary message text
     * @param secondaryTitle secondary message title
     * @param secondaryMessage secondary message text
     * @param dismissListener optional listener to handle the dismiss event
     * @return the InfoDialogFragment instance
     */
    public static InfoDialogFragment newInstance(ExoPlayer player, String title,
            String message, long timeoutMillis, String secondaryTitle, String secondaryMessage,
            long secondaryTimeoutMillis, boolean dismissable, boolean showSecondary,
            DialogInterface.OnDismissListener dismissListener) {
        final InfoDialogFragment dialog = new InfoDialogFragment();
        dialog.init(player, title, message, timeoutMillis, secondaryTitle, secondaryMessage,
                secondaryTimeoutMillis, dismissable, showSecondary, dismissListener);
        return dialog;
    }

    /**
     * Creates a new instance with only a title and a message.
     * @param title primary message title
     * @param message primary message text
     * @param dismissListener optional listener to handle the dismiss event
     * @return the InfoDialogFragment instance
     */
    public static InfoDialogFragment newSimpleInstance(String title, String message,
            DialogInterface.OnDismissListener dismissListener) {
        final InfoDialogFragment dialog = new InfoDialogFragment();
        // No player is passed, so the details condition in onCreateDialog fails and only the title
        // and message appear.
        dialog.init(null, title, message, 0L, null, null,
                0L, false, false,
                dismissListener);
        return dialog;
    }

    /**
     * Used for initialization of a new instance.
     */
    public final void init(ExoPlayer player, String title, String message, long timeoutMillis,
            String secondaryTitle, String secondaryMessage, long secondaryTimeoutMillis,
            boolean dismissable, boolean showSecondary, DialogInterface.OnDismissListener listener) {
        // Null strings are stored as empty ones, so the later trim, equals and isEmpty calls never
        // receive null.
        this.title = title == null ? "" : title;
        this.message = message == null ? "" : message;
        this.dismissable = dismissable;
        this.timeoutMillis = timeoutMillis;
        this.secondaryTitle = secondaryTitle == null ? "" : secondaryTitle;
        this.secondaryMessage = secondaryMessage == null ? "" : secondaryMessage;
        this.showSecondary = showSecondary;
        this.secondaryTimeoutMillis = secondaryTimeoutMillis;
        // May be null; a null player turns off the details block.
        this.player = player;
        this.dismissListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The interval is stopped together with the binding, so no further ticks are delivered
        // once the view is gone.
        if (ticker != null && !ticker.isDisposed()) {
            ticker.dispose();
        }
        binding = null;
    }

    @Override
    public void onPause() {
        // The dialog is dismissed whenever the host pauses, so it never survives going to the
        // background.
        super.onPause();
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyDensity();
        // Recomputes the orientation-dependent padding; this assumes the binding from
        // onCreateDialog still exists.
        AppUtils.setScreenPadding((ConstraintLayout) binding.root, newConfig.orientation);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getContext();
        dialog = new Dialog(context, 2132017566) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (hasFocus && AppConstants.isFullscreen()) {
                    DialogUtils.hideSystemBars(dialog);
                }
            }
        };
        DialogUtils.prepare(getActivity(), dialog);
        // Inflated before the binding block because the throw below uses this view's resources to
        // name a missing id.
        final View dialogContent = LayoutInflater.from(dialog.getContext()).inflate(
                2131624223, null, false
        );
        bindViews: {
            // id of the first required view that is not found
            int missingId = 2131428280;
            // Views are looked up in order, with missingId advanced before each lookup. If, for
            // example, only the details label is absent, the exception names that view's id.
            final Button closeButton = (Button) ViewBindings.findChildViewById(dialogContent, 2131428280);
            if (closeButton != null) {
                missingId = 2131428293;
                final View buttonDivider = ViewBindings.findChildViewById(dialogContent, 2131428293);
                if (buttonDivider != null) {
                    missingId = 2131428294;
                    final TextView messageText = (TextView) ViewBindings.findChildViewById(dialogContent, 2131428294);
                    if (messageText != null) {
                        missingId = 2131428295;
                        final TextView extraText = (TextView) ViewBindings.findChildViewById(dialogContent, 2131428295);
                        if (extraText != null) {
                            missingId = 2131428296;
                            final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(dialogContent, 2131428296);
                            if (scrollView != null) {
                                missingId = 2131428297;
                                final TextView titleText = (TextView) ViewBindings.findChildViewById(dialogContent, 2131428297);
                                if (titleText != null) {
                                    missingId = 2131428298;
                                    final TextView detailsText = (TextView) ViewBindings.findChildViewById(dialogContent, 2131428298);
                                    if (detailsText != null) {
                                        missingId = 2131428299;
                                        final TextView detailsLabel = (TextView) ViewBindings.findChildViewById(dialogContent, 2131428299);
                                        if (detailsLabel != null) {
                                            binding = new InfoDialogBinding((ConstraintLayout) dialogContent, closeButton,
                                                    buttonDivider, messageText, extraText, scrollView, titleText,
                                                    detailsText, detailsLabel);
                                            break bindViews;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(
                    dialogContent.getResources().getResourceName(missingId)));
        }
        dialog.setContentView((ConstraintLayout) dialogContent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The key listener receives this fragment so it can act on it.
        dialog.setOnKeyListener(new DialogKeyListener(this));
        AppUtils.setScreenPadding((ConstraintLayout) binding.root, getResources().getConfiguration().orientation);
        // Tapping anywhere on the root closes the dialog, and so does the close button, since both
        // DismissClickListener modes dismiss.
        binding.root.setOnClickListener(new DismissClickListener(this, 0));
        if (binding != null) {
            binding.closeButton.setOnClickListener(new DismissClickListener(this, 1));
        }
        // If the host activity is missing or finishing, a toast is shown and onDismiss runs
        // directly, which also notifies dismissListener. Setup then continues and the dialog is
        // still returned.
        if (dialog == null || getActivity() == null || getActivity().isFinishing() || binding == null) {
            AppUtils.showToast(getContext(), getResources().getString(2131951845), Toast.LENGTH_SHORT);
            if (dialog != null) {
                onDismiss(dialog);
            } else {
                dismiss();
            }
        }
        // On TV devices the close button and its divider are hidden, so the root tap handler and
        // the key listener remain.
        if (AppUtils.isTvDevice(dialog.getContext())) {
            binding.buttonDivider.setVisibility(View.GONE);
            binding.closeButton.setVisibility(View.GONE);
        }

        // Details need a player and secondary fields that mirror the primary ones: dismissable
        // equals showSecondary, titles and messages match after trimming, and the timeouts are
        // equal. For example, newSimpleInstance passes a null player, so this branch is skipped
        // and the details views are hidden.
        if (player != null
                && dismissable == showSecondary
                && AppUtils.trimOrEmpty(title).equals(AppUtils.trimOrEmpty(secondaryTitle))
                && AppUtils.trimOrEmpty(message).equals(AppUtils.trimOrEmpty(secondaryMessage))
                && timeoutMillis == secondaryTimeoutMillis) {

            final DefaultTrackNameProvider formatter = new DefaultTrackNameProvider(getResources());
            // Each prefix is a decapitalized label, a colon and the track that
            // TrackSelectionDialog reports as selected for the given type.
            firstPrefix = AppUtils.decapitalize(getString(2131951707))
                    + ": " + TrackSelectionDialog.getSelectedTrack(1);
            secondPrefix = AppUtils.decapitalize(getString(2131952418))
                    + ": " + TrackSelectionDialog.getSelectedTrack(3);

            // Each line is set only when the player reports a current format; otherwise it stays
            // empty, which changes the layout chosen in updateTimerText.
            if (player.getVideoFormat() != null) {
                firstLine = getString(2131952457)
                        + ": " + formatter.getTrackName(player.getVideoFormat());
            }
            if (player.getAudioFormat() != null) {
                secondLine = getString(2131952456)
                        + ": " + AppUtils.capitalize(formatter.getTrackName(player.getAudioFormat()));
            }

            // The shared counter is reset before the first render. That render passes true, which
            // leaves out the elapsed time.
            AppConstants.resetElapsedSeconds();
            updateTimerText(true);

            // Ticks every second on the main thread; each tick runs TickRewardCallback with
            // this fragment, and errors go to RxHandlers.ON_ERROR.
            ticker = Observable.interval(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TickRewardCallback(this), RxHandlers.ON_ERROR, Functions.EMPTY_ACTION);

            // The details views show only if at least one format line exists, although the ticker
            // above is started either way.
            if (firstLine.isEmpty() && secondLine.isEmpty()) {
                binding.detailsLabel.setVisibility(View.GONE);
                binding.detailsText.setVisibility(View.GONE);
            } else {
                binding.detailsLabel.setVisibility(View.VISIBLE);
                binding.detailsText.setVisibility(View.VISIBLE);
            }
        } else {
            binding.detailsLabel.setVisibility(View.GONE);
            binding.detailsText.setVisibility(View.GONE);
        }

        // A blank message or title is replaced with a string resource, so the dialog never shows
        // empty text.
        if (AppUtils.trimOrEmpty(message).isEmpty()) {
            message = getString(2131951826);
        }
        if (AppUtils.trimOrEmpty(title).isEmpty()) {
            title = getString(2131952201);
        }
        binding.titleText.setText(AppUtils.trimOrEmpty(title));
        binding.messageText.setText(AppUtils.trimOrEmpty(message));
        // Starts the message area at the top.
        binding.scrollView.scrollTo(0, 0);

        return dialog;
    }

    /**
     * Sets detailsText. The time part is added only when controlled is false and the counter is
     * positive, as the count, a space, a unit string and a comma. With both lines, the text joins
     * firstLine, the time part, the decapitalized secondLine and both prefixes. For example, at 5
     * seconds it reads firstLine, comma, 5, the unit, a comma, secondLine, a semicolon, the
     * prefixes and a period. With one line only that line is shown, and with neither the text is
     * empty.
     */
    public final void updateTimerText(boolean controlled) {
        String timeText = "";
        final long time = AppConstants.elapsedSeconds;
        if (!controlled && time > 0) {
            timeText = String.valueOf(time)
                    + " " + getString(2131952454) + ", ";
        }
        if (!firstLine.isEmpty() && !secondLine.isEmpty()) {
            binding.detailsText.setText(String.format("%s%s%s%s%s%s%s%s%s",
                    firstLine, ", ",
                    timeText,
                    AppUtils.decapitalize(secondLine), "; ",
                    firstPrefix, ", ",
                    secondPrefix, ".").trim());
        } else if (firstLine.isEmpty()) {
            binding.detailsText.setText(secondLine.trim());
        } else {
            binding.detailsText.setText(firstLine.trim());
        }
    }
}
