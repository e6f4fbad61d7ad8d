/*
 * Passes touches from one of three views to the matching gesture detector on the activity, chosen
 * by kind: 0 the player detector, 1 the slider detector, any other value the top detector. It also
 * turns long-press back on after a detector had it switched off, as ChannelGestureListener does
 * for the slider on a double tap.
 */
package app.channeldetails.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;

public final class TouchGestureListener implements View.OnTouchListener {
    public final ChannelDetailsActivity activity;
    public final int kind;

    public TouchGestureListener(ChannelDetailsActivity ChannelDetailsActivity, int details_kind) {
        kind = details_kind;
        activity = ChannelDetailsActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent ev) {
        switch (kind) {
            case 0:
                if (activity.playerGestureDetector != null) {
                    activity.playerGestureDetector.onTouchEvent(ev);
                    // The check runs after the event is processed. A double tap that switched
                    // long-press off during this event gets it back on for the next touch, and
                    // this event is reported as consumed. With long-press already on, returning
                    // false leaves the event to the view.
                    if (!activity.playerGestureDetector.isLongpressEnabled()) {
                        activity.playerGestureDetector.setIsLongpressEnabled(true);
                    } else {
                        return false;
                    }
                } else {
                    // With no detector set, the touch is not consumed.
                    return false;
                }
                break;
            case 1:
                if (activity.sliderGestureDetector != null) {
                    activity.sliderGestureDetector.onTouchEvent(ev);
                    if (!activity.sliderGestureDetector.isLongpressEnabled()) {
                        activity.sliderGestureDetector.setIsLongpressEnabled(true);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            default:
                // Unlike the other two, touches for the top detector are always reported as
                // consumed, even with no detector set.
                if (activity.topGestureDetector != null) {
                    activity.topGestureDetector.onTouchEvent(ev);
                    if (!activity.topGestureDetector.isLongpressEnabled()) {
                        activity.topGestureDetector.setIsLongpressEnabled(true);
                    }
                }
        }

        return true;
    }
}
