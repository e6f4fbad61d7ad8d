package app.channeldetails.listeners;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

import app.util.AppConstants;

/**
 * Keeps the title text in step with the player controls when the title is set to follow them, and
 * the clock when it shows with them.
 */
public final class ControlVisibilityListener implements PlayerControlView.VisibilityListener {
    public final ChannelDetailsActivity activity;

    public ControlVisibilityListener(ChannelDetailsActivity ChannelDetailsActivity) {
        activity = ChannelDetailsActivity;
    }

    @Override
    public final void onVisibilityChange(int visibility) {
        activity.updateClock();

        //changing the title textview visibility according the player control visibility
        if (activity.titleFollowsControls) {
            // Zero is View.VISIBLE; the title then shows only if enabled and in fullscreen or on a
            // TV device, and hides with the controls otherwise.
            if (visibility == 0) {
                if (activity.titleVisible && (activity.fullscreen || AppConstants.isTvDevice())) {
                    activity.binding.titleBar.titleText.setVisibility(View.VISIBLE);
                }
            }
            else {
                activity.binding.titleBar.titleText.setVisibility(View.GONE);
            }
        }
    }
}
