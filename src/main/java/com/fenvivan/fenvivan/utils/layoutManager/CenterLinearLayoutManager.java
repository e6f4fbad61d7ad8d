/*
 * Overrides only smoothScrollToPosition, giving each scroll a LinearSmoothScroller that centres
 * the target row and whose speed comes from the shared static field.
 */
package com.fenvivan.fenvivan.utils.layoutManager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose smooth scroll brings the target row to the middle of the
 * list, at millisecondsPerInch (shared by every instance).
 */
public class CenterLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch. Changing it affects every instance's next scroll.
     */
    public static float millisecondsPerInch = 100f;

    public CenterLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the gap between the box centre and the view centre and ignores
                // snapPreference. For example, with box 0 to 1000 (centre 500) and view 1200 to
                // 1300 (centre 1250), dt is 500 minus 1250, which is -750, so the view moves up
                // 750 px.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. For example, 100 ms per inch at 400 dpi gives 0.25 ms
                // per pixel, so higher densities scroll each pixel faster.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
