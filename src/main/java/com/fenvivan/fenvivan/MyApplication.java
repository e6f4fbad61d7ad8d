package com.fenvivan.fenvivan;

import android.app.Application;

/**
 * The app's application class.
 */
public class MyApplication extends Application {
    /**
     * A compile-time constant: other classes inline the 0, so a change here needs them recompiled.
     */
    public static final int DEFAULT_VALUE = 0;
}
