/*
 * Turns horizontal swipes into selection moves on the dialog: a left swipe calls
 * moveSelection(true) and a right swipe calls moveSelection(false). Every touch event still
 * reaches the view itself.
 */
package app.channeldetails;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.fenvivan.fenvivan.OnSwipeListener;

public class ChannelDetailsTouchListener implements View.OnTouchListener {
    public final GestureDetectorCompat gestureDetector;
    public final ChannelDetailsDialog fragment;

    public ChannelDetailsTouchListener(ChannelDetailsDialog channelDetailsDialog) {
        this.fragment = channelDetailsDialog;
        GestureDetectorCompat detector = new GestureDetectorCompat(channelDetailsDialog.activity, new OnSwipeListener() {
            @Override
            public boolean onSwipe(OnSwipeListener.Direction swipeDirection) {
                if (swipeDirection == OnSwipeListener.Direction.left) {
                    ChannelDetailsTouchListener.this.fragment.moveSelection(true);
                }
                if (swipeDirection == OnSwipeListener.Direction.right) {
                    ChannelDetailsTouchListener.this.fragment.moveSelection(false);
                }
                // Every detected swipe, vertical ones included, is reported as handled to the
                // gesture detector.
                return true;
            }
        });
        this.gestureDetector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling runs after
        // the detector has seen it.
        return false;
    }
}
