/*
 * Static holder for the MMKV instances used across the app. Every field is set once when the class
 * first loads, so all callers share the same instances. EpgUpdateTask uses defaultStore,
 * ScaledActivity reads density settings from sharedPreferencesStore, and PlaylistTabsListener can
 * clear groupsInMemory.
 */
package app.ui;

import com.tencent.mmkv.MMKV;

public class MmkvStores {
    public static final MMKV defaultStore = MMKV.j();
    public static final MMKV groupsInMemory = MMKV.r("GroupsInMemory");
    public static final MMKV blockedStore = MMKV.r("Blocked");
    public static final MMKV favouritesStore = MMKV.r("Favourites");
    public static final MMKV minutesWatchedStore = MMKV.r("MinutesWatched");
    public static final MMKV recentlyWatchedStore = MMKV.r("RecentlyWatched");
    public static final MMKV seriesWatchedStore = MMKV.r("SeriesWatched");
    public static final MMKV rendererModeStore = MMKV.r("RendererMode");
    public static final MMKV manualSortIdsStore = MMKV.r("ManualSortIds");
    public static final MMKV videoScalingModeStore = MMKV.r("VideoScalingMode_v2");
    public static final MMKV channelViewModeStore = MMKV.r("ChannelViewMode_v2");
    public static final MMKV sharedPreferencesStore = MMKV.r("SharedPreferences");
}
