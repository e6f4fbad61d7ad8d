package com.fenvivan.fenvivan.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the app's layouts (the channel overlay's manual order).
 */
public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context) {
        super(context);
    }

    /**
     * Inflating this view from a layout XML uses this two-argument constructor.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
