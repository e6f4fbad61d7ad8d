package app.channeldetails;

import android.view.MotionEvent;
import android.view.View;

import com.fenvivan.fenvivan.SwipeListener;
import gestures.GestureDetectorWrapper;

/**
 * Turns horizontal swipes on the view into selection moves: left moves with true and right with
 * false.
 */
public class ChannelDetailsTouchListener implements View.OnTouchListener {
    public final GestureDetectorWrapper gestureDetector;
    public final ChannelDetailsDialog fragment;

    public ChannelDetailsTouchListener(ChannelDetailsDialog channelDetailsDialog) {
        this.fragment = channelDetailsDialog;
        GestureDetectorWrapper detector = new GestureDetectorWrapper(channelDetailsDialog.activity, new SwipeListener() {
            @Override
            public boolean onSwipe(SwipeListener.Direction swipeDirection) {
                if (swipeDirection == SwipeListener.Direction.left) {
                    ChannelDetailsTouchListener.this.fragment.moveSelection(true);
                }
                if (swipeDirection == SwipeListener.Direction.right) {
                    ChannelDetailsTouchListener.this.fragment.moveSelection(false);
                }
                return true;
            }
        });
        this.gestureDetector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ((GestureDetectorWrapper.DetectorImpl) this.gestureDetector.impl).detector.onTouchEvent(event);
        return false;
    }
}
