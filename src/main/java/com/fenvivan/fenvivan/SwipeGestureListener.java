package com.fenvivan.fenvivan;

import android.view.MotionEvent;
import android.view.View;

/**
 * A swipe listener that reports the swipe while the finger moves ({@link #onSwipe}) and again when
 * it ends in a fling ({@link #onSwipeEnd}). A move counts once it is longer than a twentieth of the
 * view's size along its direction and at most maxRatio times as long across it; with onlyUpDown
 * only vertical moves count.
 */
public class SwipeGestureListener extends OnSwipeListener {
    public final View view;
    public final float maxRatio;
    public final boolean onlyUpDown;

    public SwipeGestureListener(View view, float maxRatio, boolean onlyUpDown) {
        this.view = view;
        this.maxRatio = maxRatio;
        this.onlyUpDown = onlyUpDown;
    }

    /** The direction of the move from e1 to e2 when it counts as a swipe, else null. */
    private Direction direction(MotionEvent e1, MotionEvent e2) {
        if (e1 == null) {
            return null;
        }
        float dx = Math.abs(e2.getX() - e1.getX());
        float dy = Math.abs(e2.getY() - e1.getY());
        // The longer axis decides. A vertical move must pass a twentieth of the height (60 px on a
        // 1200 px view), and its sideways drift must be at most maxRatio times its length. A tie,
        // dx == dy, is treated as horizontal.
        if (dy > dx ? dy > view.getHeight() / 20f && dx <= dy * maxRatio
                : !onlyUpDown && dx > view.getWidth() / 20f && dy <= dx * maxRatio) {
            return Direction.of(e1.getX(), e1.getY(), e2.getX(), e2.getY());
        }
        return null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector go on reporting this gesture, so the scroll and
        // fling that follow reach this listener.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Called over and over during the move, so onSwipe can fire many times in one gesture.
        Direction direction = direction(e1, e2);
        return direction != null && onSwipe(direction);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling is measured from the same down point, so a swipe that never passed the
        // threshold gets no onSwipeEnd either.
        Direction direction = direction(e1, e2);
        return direction != null && onSwipeEnd(direction);
    }

    /** The swipe ended with a fling in the direction; true when it was handled. */
    public boolean onSwipeEnd(Direction direction) {
        return false;
    }
}
