/*
 * Handles the keyboard Done action in text fields of the source-playlist screen on TV devices.
 * Kind 1 moves focus to the user-agent switch row, any other kind moves it to the save button, and
 * both hide the keyboard. Returning true marks the action as consumed. For other devices or other
 * actions it returns false, so the default handling runs.
 */
package app.playlists.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;

import app.util.AppUtils;

import java.util.Objects;

public final class SrcPlaylistEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final SrcPlaylistActivity activity;

    public SrcPlaylistEditorActionListener(SrcPlaylistActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean returnVal = false;
        switch(kind) {
            case 1: {
                SrcPlaylistActivity activity = this.activity;
                Objects.requireNonNull(activity);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The TV check uses the edited view's context.
                    if (AppUtils.isTvDevice(v.getContext())) {
                        activity.binding.userAgentSwitchRow.getRoot().requestFocus();
                        AppUtils.hideKeyboard(v.getContext(), v);
                        returnVal = true;
                    }
                }
                return returnVal;
            }
            default: {
                SrcPlaylistActivity activity = this.activity;
                Objects.requireNonNull(activity);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (AppUtils.isTvDevice(v.getContext())) {
                        activity.binding.saveButton.requestFocus();
                        AppUtils.hideKeyboard(v.getContext(), v);
                        returnVal = true;
                    }
                }
                return returnVal;
            }
        }
    }
}
