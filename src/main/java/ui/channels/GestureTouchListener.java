/*
 * Feeds touches to a GestureDetector without consuming them, so the view's own touch handling
 * still runs after the detector has seen each event.
 */
package ui.channels;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touches to a GestureDetector. Kinds 0 and 1 also read ProgramGuideFragment's
 * defaultRequestCode; the touch handling is the same for all kinds.
 */
public final class GestureTouchListener implements View.OnTouchListener
{
    /**
     * Selects a branch in onTouch. Any int is accepted, and values outside 0 to 4 take the default
     * branch.
     */
    public final int kind;
    public final GestureDetector gestureDetector;

    /**
     * One detector can be shared: ProgramGuideFragment gives the same detector to its list (kind
     * 0) and to its message view (kind 1).
     */
    public GestureTouchListener(GestureDetector gestureDetector, int kind) {
        this.kind = kind;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (this.kind) {
            case 0: {
                int requestCode = ProgramGuideFragment.defaultRequestCode;
                this.gestureDetector.onTouchEvent(paramMotionEvent);
                // Returning false leaves the event unconsumed, so the view still handles it, for
                // example with list scrolling and item clicks.
                return false;
            }
            case 1: {
                int requestCode = ProgramGuideFragment.defaultRequestCode;
                this.gestureDetector.onTouchEvent(paramMotionEvent);
                return false;
            }
            case 2: {
                this.gestureDetector.onTouchEvent(paramMotionEvent);
                return false;
            }
            case 3: {
                this.gestureDetector.onTouchEvent(paramMotionEvent);
                return false;
            }
            case 4: {
                this.gestureDetector.onTouchEvent(paramMotionEvent);
                return false;
            }
            default: {
                this.gestureDetector.onTouchEvent(paramMotionEvent);
                return false;
            }
        }
    }
}
