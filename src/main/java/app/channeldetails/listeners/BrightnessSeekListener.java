/*
 * Turns the brightness slider into screen brightness for both the player dialog window and the
 * activity window, but only while a horizontal swipe has set sliderGestureActive on the activity.
 * When a touch that was not part of such a swipe ends, the bar goes back to where it was. When a
 * swipe ends, the flag is cleared.
 */
package app.channeldetails.listeners;

import android.widget.SeekBar;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ChannelDetailsActivity activity;
    /**
     * Progress read when a touch starts, put back on release if no swipe gesture ran in between.
     */
    public int savedProgress;

    public BrightnessSeekListener(ChannelDetailsActivity ChannelDetailsActivity)
    {
        activity = ChannelDetailsActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (activity.sliderGestureActive) {
            activity.scheduleControlsHide(false, 0f, 5000);

            if (activity.dialogWindowParams != null && activity.playerDialog.getWindow() != null) {
                // Progress is taken as twentieths of full brightness, so a progress of 10 gives
                // 0.5 and 20 gives 1.0.
                activity.dialogWindowParams.screenBrightness = (float) progress / 20f;
                activity.playerDialog.getWindow().setAttributes(activity.dialogWindowParams);
            }
            // Each window is updated on its own, and only when its saved layout params exist.
            if (activity.activityWindowParams != null && activity.getWindow() != null) {
                activity.activityWindowParams.screenBrightness = (float) progress / 20f;
                activity.getWindow().setAttributes(activity.activityWindowParams);
            }

            if (fromUser) activity.brightnessChangedByUser = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        //saving the current progress for restoring later
        savedProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (!activity.sliderGestureActive) {
            //current progress wasn't modified
            seekBar.setProgress(savedProgress);
        }
        else {
            // Clearing the flag on release makes later progress changes, such as ones set from
            // code, leave the brightness alone.
            activity.sliderGestureActive = false;
        }
    }
}
