package com.fenvivan.fenvivan;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture listener that reports a fling as a swipe in one of four directions, by the angle from
 * where the finger went down to where it left.
 */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    public enum Direction {
        up, down, left, right;

        /** The direction of a move by its angle in degrees, counter-clockwise from the right. */
        public static Direction fromAngle(double angle) {
            // The ranges are half-open, so each boundary belongs to the next direction
            // counter-clockwise: exactly 45 is up, 135 is left. Everything from 315 up to 360 and
            // from 0 below 45 is right.
            if (angle >= 45 && angle < 135) {
                return up;
            } else if (angle >= 135 && angle < 225) {
                return left;
            } else if (angle >= 225 && angle < 315) {
                return down;
            }
            return right;
        }

        /** The direction of the move from (x1, y1) to (x2, y2) in screen coordinates. */
        public static Direction of(float x1, float y1, float x2, float y2) {
            // Screen y grows downward, so y1 - y2 turns it upright: from (0, 10) to (0, 0),
            // atan2(10, 0) is 90, which is up.
            double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
            // atan2 gives -180 to 180; negative angles are shifted into 0 to 360 for fromAngle.
            return fromAngle(angle < 0 ? angle + 360 : angle);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the down event was not seen; the fling then counts as not handled.
        return e1 != null && onSwipe(Direction.of(e1.getX(), e1.getY(), e2.getX(), e2.getY()));
    }

    /** A swipe in the direction; true when it was handled. */
    public boolean onSwipe(Direction direction) {
        return false;
    }
}
