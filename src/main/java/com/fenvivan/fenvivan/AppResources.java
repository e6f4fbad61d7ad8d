package com.fenvivan.fenvivan;

import android.content.Context;

/**
 * The app's own texts as the system knows them.
 */
public final class AppResources {

    /**
     * The application label from the manifest.
     */
    public static String getAppName(Context context) {
        // Loaded through the package manager, so a translated label follows the current locale.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
