/*
 * On devices that are not TVs, recolours the player view after each layout pass depending on
 * whether the player frame fills the root layout's height. On TV devices it does nothing.
 */
package app.channeldetails.listeners;

import android.graphics.Color;
import android.view.View;

import app.util.AppConstants;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ChannelDetailsActivity activity;

    public LayoutChangeListener(ChannelDetailsActivity ChannelDetailsActivity) {
        activity = ChannelDetailsActivity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if (!AppConstants.isTvDevice()) {
            // Equal measured heights give the background and shutter the color resource; any other
            // height makes both black. Background and shutter are always set together, so the area
            // shown before and around the video shares one color.
            if (activity.binding.playerFrame.getMeasuredHeight() == activity.binding.rootLayout.getMeasuredHeight()) {
                activity.binding.playerView.setBackgroundColor(activity.getResources().getColor(2131099738));
                activity.binding.playerView.setShutterBackgroundColor(activity.getResources().getColor(2131099738));
            } else {
                activity.binding.playerView.setBackgroundColor(Color.BLACK);
                activity.binding.playerView.setShutterBackgroundColor(Color.BLACK);
            }
        }
    }
}
