package app.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.android.exoplayer2.ExoPlayer;

import app.ui.MmkvStores;

/**
 * Flags of the running app.
 */
public class AppConstants {

    private static boolean startupCompleted;

    /** The player of the player screen while it exists; null elsewhere. */
    public static ExoPlayer player;

    /** The age in seconds that the info dialogs' status line shows; a dialog resets it when it opens. */
    public static long elapsedSeconds;

    public static void setStartupCompleted(boolean completed) {
        startupCompleted = completed;
    }

    public static void resetElapsedSeconds() {
        elapsedSeconds = 0;
    }

    /** Full screen as chosen in the settings ("FullScreenAtStart"). */
    public static boolean isFullscreen() {
        return MmkvStores.defaultStore.d("FullScreenAtStart", false);
    }

    /** The device reports the television UI mode. */
    public static boolean isTvDevice() {
        // Only the type bits of uiMode are compared, so night-mode bits don't change the result.
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTvMode() {
        return isTvDevice();
    }

    /** The current channel plays from the device, not from a server. */
    public static boolean isOfflineMode() {
        String source = ActivePlaylist.getChannel().getSource();
        // With no channel chosen the source is empty, which counts as offline. The prefix check is
        // case-sensitive.
        return !source.startsWith("http://") && !source.startsWith("https://");
    }

    /** The player keeps the video's aspect ratio ("VideoAspectRatio"). */
    public static boolean isVideoAspectRatioEnabled() {
        return MmkvStores.defaultStore.d("VideoAspectRatio", true);
    }

    /** Premium switch "BypassEpgIcon". */
    public static boolean isBypassEpgIconEnabled() {
        return MmkvStores.defaultStore.d("BypassEpgIcon", false);
    }

    /** The clock is shown over the player ("ShowClock"). */
    public static boolean isClockVisible() {
        return MmkvStores.defaultStore.d("ShowClock", false);
    }

    /** A screen less than 600 dp high. */
    public static boolean isCompactScreen() {
        // This is read from the system resources, not an activity's, so a configuration applied to
        // a single activity does not change it.
        return Resources.getSystem().getConfiguration().screenHeightDp < 600;
    }
}
