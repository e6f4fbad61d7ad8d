/*
 * Reacts to the user-agent switch on the source-playlist screen. Checking it clears and hides the
 * custom user-agent input; unchecking shows the input and moves focus there. Either way the screen
 * then refreshes its views.
 */
package app.playlists.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;

public final class SrcPlaylistCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SrcPlaylistActivity activity;
    public SrcPlaylistCheckedListener(SrcPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        SrcPlaylistActivity activity = this.activity;
        if (isChecked) {
            // The text is cleared before hiding, so no typed value stays in the hidden field.
            activity.binding.userAgentInput.setText("");
            activity.binding.userAgentInput.setVisibility(View.GONE);
        } else {
            activity.binding.userAgentInput.setVisibility(View.VISIBLE);
            activity.binding.userAgentInput.requestFocus();
        }
        activity.updateViews();
    }
}
