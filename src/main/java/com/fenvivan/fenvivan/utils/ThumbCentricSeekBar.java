/*
 * Extends AppCompatSeekBar without changing it: both constructors only pass their arguments to the
 * parent class.
 */
package com.fenvivan.fenvivan.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The seek bar of the player's brightness slider.
 */
public class ThumbCentricSeekBar extends AppCompatSeekBar {
    public ThumbCentricSeekBar(Context context) {
        super(context);
    }

    public ThumbCentricSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
