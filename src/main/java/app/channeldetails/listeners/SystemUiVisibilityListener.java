/*
 * Keeps the player dialog's system bars hidden: whenever they become visible, DialogUtils hides
 * them again on the player dialog.
 */
package app.channeldetails.listeners;

import android.view.View;

import app.util.DialogUtils;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final ChannelDetailsActivity activity;

    public SystemUiVisibilityListener(ChannelDetailsActivity ChannelDetailsActivity) {
        activity = ChannelDetailsActivity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {

        // SYSTEM_UI_FLAG_VISIBLE is 0, so this runs only when no hide flag remains set.
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) DialogUtils.hideSystemBars(activity.playerDialog);
    }
}
