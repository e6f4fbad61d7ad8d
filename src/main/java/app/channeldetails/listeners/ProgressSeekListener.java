/*
 * Connects the playback time bar to the activity. Every progress change is passed on with the
 * progress saved at touch start, and releasing the bar schedules the seek after a short delay.
 */
package app.channeldetails.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ChannelDetailsActivity activity;
    public int savedProgress;

    public ProgressSeekListener(ChannelDetailsActivity ChannelDetailsActivity)
    {
        activity = ChannelDetailsActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.onTimeBarChanged(progress, savedProgress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // The start progress is saved, the seek buttons hidden and time-bar updates paused only in
        // catch-up mode or when seeking is allowed. Otherwise savedProgress keeps its earlier
        // value.
        if (activity.catchupMode || activity.seekAllowed) {

            //saving the progress at the start of the touch
            savedProgress = activity.controlsBinding.timeBar.getProgress();

            //hiding the seek buttons
            ((LinearLayout) activity.binding.seekButtons.layout).setVisibility(View.GONE);

            activity.pauseTimeBarUpdates();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // The release runs even when seeking is not allowed. Replacing any pending seekRunnable
        // means several quick releases lead to one seek, 300 ms after the last.
        activity.handler.removeCallbacks(activity.seekRunnable);
        activity.handler.postDelayed(activity.seekRunnable, 300);
    }
}
