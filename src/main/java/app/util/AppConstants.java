package app.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import app.ui.MmkvStores;

/**
 * Flags of the running app.
 */
public class AppConstants {

    private static boolean startupCompleted;

    public static void setStartupCompleted(boolean completed) {
        startupCompleted = completed;
    }

    /** Full screen as chosen in the settings ("FullScreenAtStart"). */
    public static boolean isFullscreen() {
        return MmkvStores.defaultStore.d("FullScreenAtStart", false);
    }

    /** The device reports the television UI mode. */
    public static boolean isTvDevice() {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTvMode() {
        return isTvDevice();
    }

    /** The player keeps the video's aspect ratio ("VideoAspectRatio"). */
    public static boolean isVideoAspectRatioEnabled() {
        return MmkvStores.defaultStore.d("VideoAspectRatio", true);
    }

    /** Premium switch "BypassEpgIcon". */
    public static boolean isBypassEpgIconEnabled() {
        return MmkvStores.defaultStore.d("BypassEpgIcon", false);
    }

    /** A screen less than 600 dp high. */
    public static boolean isCompactScreen() {
        return Resources.getSystem().getConfiguration().screenHeightDp < 600;
    }
}
