/*
 * Interprets swipes and taps on the brightness slider area for the channel details activity. A
 * left or right swipe sets sliderGestureActive, so BrightnessSeekListener applies slider changes
 * to window brightness. The swipe also shows a feedback overlay with the slider's percent and a
 * matching icon, which hides 1.2 seconds after the last swipe. Swipe end, double tap, long press
 * and single tap go to static handlers on the activity. A double tap also switches off long-press
 * on the slider detector, and TouchGestureListener switches it back on.
 */
package app.channeldetails.listeners;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.fenvivan.fenvivan.SwipeGestureListener;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

public class ChannelGestureListener extends SwipeGestureListener {
    public final ChannelDetailsActivity activity;

    public ChannelGestureListener(ChannelDetailsActivity activity, View view, float MAX_RATIO, boolean ONLY_UP_DOWN_GESTURES) {
        super(view, MAX_RATIO, ONLY_UP_DOWN_GESTURES);
        this.activity = activity;
    }

    @Override
    public boolean onSwipe(Direction direction) {

        //handling the horizontal slider gestures
        if (direction == Direction.left || direction == Direction.right) {

            // Must be set before the slider moves, since BrightnessSeekListener ignores progress
            // changes while it is false.
            activity.sliderGestureActive = true;

            //reading the current slider progress
            int player_volume_value = activity.binding.brightnessOverlay.seekBar.getProgress();

            //converting the progress into a percent value based on the total number of steps
            int player_volume_percent = AppUtils.calcProgress(player_volume_value, 20L);

            //updating the seekbar for ui purpose
            activity.binding.brightnessOverlay.seekBar.setProgress(player_volume_value);
            // In left-to-right layouts the sign follows the number, as in "65%"; the right-to-left
            // check below puts it first, as in "%65".
            String percent_value = player_volume_percent + "%";

            if (AppUtils.isRtl(activity)) percent_value = '%' + String.valueOf(player_volume_percent);

            //showing the percent value
            ((android.widget.TextView) activity.binding.brightnessOverlay.percentText).setText(percent_value);

            // The iconState 1 icon stays only at exactly 100 percent; any other percent resets
            // iconState to 0 and picks one of three icons by band.
            if (activity.iconState == 1 && player_volume_percent == 100) {
                ((android.widget.ImageView) activity.binding.brightnessOverlay.iconView).setImageDrawable(ContextCompat.getDrawable(activity, 2131231066));
            } else {
                //setting the icon imageview resource
                activity.iconState = 0;
                // Bands are above 65, 36 to 65, and 35 or less, so a percent of exactly 65 gets
                // the middle icon.
                if (player_volume_percent > 65) {
                    ((android.widget.ImageView) activity.binding.brightnessOverlay.iconView).setImageDrawable(ContextCompat.getDrawable(activity, 2131231067));
                } else if (player_volume_percent > 35) {
                    ((android.widget.ImageView) activity.binding.brightnessOverlay.iconView).setImageDrawable(ContextCompat.getDrawable(activity, 2131231069));
                } else {
                    ((android.widget.ImageView) activity.binding.brightnessOverlay.iconView).setImageDrawable(ContextCompat.getDrawable(activity, 2131231068));
                }
            }

            //making visible the touch feedback ui
            ((androidx.constraintlayout.widget.ConstraintLayout) activity.binding.brightnessOverlay.layout).setVisibility(View.VISIBLE);

            //scheduling the feedback ui to hide
            activity.handler.removeCallbacks(activity.hideOverlayRunnable);
            // Removing the pending hide first restarts the 1200 ms timer on every swipe, so the
            // overlay stays up while swiping goes on and hides once swipes stop.
            activity.handler.postDelayed(activity.hideOverlayRunnable, 1200);
        }

        // Vertical swipes are also reported as handled, though nothing is done for them here.
        return true;
    }

    @Override
    public boolean onSwipeEnd(Direction direction) {
        return ChannelDetailsActivity.handleSwipeEnd(activity, direction);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Long-press is switched off on the slider detector before the double tap is handled;
        // TouchGestureListener turns it back on after the detector has processed the event.
        if (activity.sliderGestureDetector != null) activity.sliderGestureDetector.setIsLongpressEnabled(false);
        return ChannelDetailsActivity.handleDoubleTap(activity);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        ChannelDetailsActivity.handleLongPress(activity);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return ChannelDetailsActivity.handleSingleTap(activity, e);
    }
}
