package app.util;

import android.content.Context;

import app.ui.MmkvStores;

/**
 * Settings that the channel rows read: the playlist name after each channel of the favourites and
 * recently watched lists, and the three channel-number switches of the settings.
 */
public class AppSettings {

    public static boolean showPlaylistNameInFavourites() {
        // Both playlist-name switches are on by default, so the name shows until a switch is
        // turned off.
        return MmkvStores.defaultStore.d("ShowPlaylistNameInFavourites", true);
    }

    public static boolean showPlaylistNameInRecent() {
        return MmkvStores.defaultStore.d("ShowPlaylistNameInRecentlyWatched", true);
    }

    /** Channel numbers are shown ("DisplayChannelNumbers"). */
    public static boolean isChannelNumbersShown(Context context) {
        // context is not used by these three switches, so callers may pass null.
        return MmkvStores.defaultStore.d("DisplayChannelNumbers", false);
    }

    /** Channel numbers are shown only in the favourites list ("ShowNumbersOnlyInFavourites"). */
    public static boolean isNumbersOnlyInFavourites(Context context) {
        return MmkvStores.defaultStore.d("ShowNumbersOnlyInFavourites", false);
    }

    /** Channel numbers count from one in each list ("StartNumbersFromOne"). */
    public static boolean isNumbersFromOne(Context context) {
        return MmkvStores.defaultStore.d("StartNumbersFromOne", false);
    }
}
