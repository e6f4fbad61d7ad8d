package app.util;

import android.content.Context;
import android.widget.ImageView;

import coil.Coil;
import coil.request.ImageRequest;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.groups.Group;
import com.fenvivan.fenvivan.playlists.Playlist;

import java.io.File;
import java.util.List;

import app.ui.MmkvStores;

/**
 * The current playlist, group and channel of the whole process. Each is kept in memory and in the
 * default store, so it survives a restart; where none is chosen yet an empty object stands in, so
 * callers read names and sources without null checks.
 */
public class ActivePlaylist {

    /** The current playlist in memory; null until it is read from the store again. */
    public static Playlist current;
    private static Group group;
    private static Channel channel;

    /** The channels of the current group while its list or the player is open. */
    public static List<Channel> channels;

    /** The episodes of the season whose episode the player is started with (its previous and next). */
    public static List<Channel> episodes;

    private static boolean playerOpen;
    private static boolean pinAccepted;
    private static boolean sessionUnlocked;

    public static Playlist getPlaylist() {
        if (current == null) {
            // Gson reads the empty string that setPlaylist(null) stores as null. current then
            // stays null, so the store is read again on the next call.
            current = AccountSettings.json.fromJson(MmkvStores.defaultStore.decodeString("ActivePlaylist", ""), Playlist.class);
        }
        // The fallback is a new object on each call, so changes made to it are not kept.
        return current != null ? current : new Playlist();
    }

    public static void setPlaylist(Playlist playlist) {
        current = playlist;
        // Memory and store are written together. refreshPlaylist drops only the memory copy, so
        // the stored value must stay current.
        MmkvStores.defaultStore.encode("ActivePlaylist", playlist != null ? AccountSettings.json.toJson(playlist) : "");
    }

    /** Forgets the playlist and what was chosen in it. */
    public static void clear() {
        // Each setter stores an empty string, so after a restart the getters return empty objects
        // too.
        setPlaylist(null);
        setGroup(null);
        setChannel(null);
    }

    /** Reads the current playlist again from the store, where other screens may have changed it. */
    public static void refreshPlaylist() {
        // Nothing is read here; the store is read on the next getPlaylist.
        current = null;
    }

    /** Drops what was kept in memory for the previous playlist. */
    public static void prepare() {
        resetGroupCache();
        resetChannelCache();
    }

    /** Reads the current playlist and group again from the store. */
    public static void refresh() {
        refreshPlaylist();
        refreshGroup();
    }

    /** An M3U playlist has no Xtream Codes login. */
    public static boolean isM3u() {
        return getPlaylist().getXcLogin().isEmpty();
    }

    /** A playlist source is available when it is a web address or a local file that exists. */
    public static boolean isAvailable(Context context, String source) {
        if (source == null || source.isEmpty()) {
            return false;
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            return true;
        }
        // context is never used, so callers such as isPlaylistUnavailable pass null.
        return new File(source).exists();
    }

    /** Whether the source is that of the current playlist. */
    public static boolean isCurrent(Context context, String source) {
        // source must not be null. An empty source never counts as current, even when no playlist
        // is chosen.
        return !source.isEmpty() && getPlaylist().getSource().equals(source);
    }

    /** The current playlist can't be updated: there is none, or its file is gone. */
    public static boolean isPlaylistUnavailable() {
        return !isAvailable(null, getPlaylist().getSource());
    }

    /** Updated TV guide entries are drawn in their own colour ("UpdateEpColor"). */
    public static boolean isUpdateEpColorEnabled() {
        return MmkvStores.defaultStore.d("UpdateEpColor", false);
    }

    /** Automatic TV guide updates are off ("AutomaticEpUpdatesDisabled"). */
    public static boolean isAutomaticEpUpdatesDisabled() {
        return MmkvStores.defaultStore.d("AutomaticEpUpdatesDisabled", false);
    }

    public static boolean isPlaylistUrlHidden() {
        return MmkvStores.defaultStore.d("HidePlaylistUrlOnMainScreen", false);
    }

    public static void setPlaylistUrlHidden(boolean hidden) {
        MmkvStores.defaultStore.o("HidePlaylistUrlOnMainScreen", hidden);
    }

    public static Group getGroup() {
        if (group == null) {
            group = AccountSettings.json.fromJson(MmkvStores.defaultStore.decodeString("ActiveGroup", ""), Group.class);
        }
        return group != null ? group : Group.builder().build();
    }

    public static void setGroup(Group newGroup) {
        group = newGroup;
        MmkvStores.defaultStore.encode("ActiveGroup", newGroup != null ? AccountSettings.json.toJson(newGroup) : "");
    }

    /** The group stored by the last session. */
    public static Group getLastGroup() {
        // This reads the store on every call and leaves the group held in memory alone.
        Group last = AccountSettings.json.fromJson(MmkvStores.defaultStore.decodeString("ActiveGroup", ""), Group.class);
        return last != null ? last : Group.builder().build();
    }

    /** Reads the current group again from the store. */
    public static void refreshGroup() {
        group = null;
    }

    public static Channel getChannel() {
        if (channel == null) {
            channel = AccountSettings.json.fromJson(MmkvStores.defaultStore.decodeString("ActiveChannel", ""), Channel.class);
        }
        return channel != null ? channel : new Channel();
    }

    public static void setChannel(Channel newChannel) {
        channel = newChannel;
        MmkvStores.defaultStore.encode("ActiveChannel", newChannel != null ? AccountSettings.json.toJson(newChannel) : "");
    }

    /** The channel stored by the last session. */
    public static Channel getLastChannel() {
        Channel last = AccountSettings.json.fromJson(MmkvStores.defaultStore.decodeString("ActiveChannel", ""), Channel.class);
        return last != null ? last : new Channel();
    }

    public static boolean hasLastChannel() {
        // A channel with an empty source counts as no channel.
        return !getLastChannel().getSource().isEmpty();
    }

    /** The list or grid mode of the groups: 0 list, 1 grid. */
    public static int getViewMode(Context context) {
        return MmkvStores.defaultStore.getInt("GroupViewMode", 0);
    }

    /** Forgets that a scroll state of the group list is saved (key "CurrentGroupLayoutPosition"). */
    public static void clearGroupLayoutPosition() {
        // This stores false under the key rather than removing it.
        MmkvStores.defaultStore.putBoolean("CurrentGroupLayoutPosition", false);
    }

    /**
     * Group pages don't load while the player is in front of home; home reloads them when it
     * returns.
     */
    public static boolean shouldSkipLoading() {
        return isPlayerOpen();
    }

    /** Drops the groups kept in memory, so they are built again. */
    public static void resetGroupCache() {
        MmkvStores.groupsInMemory.clearAll();
    }

    /** Drops the channels kept in memory, so they are loaded again. */
    public static void resetChannelCache() {
        channels = null;
    }

    public static boolean hasFavourites() {
        return MmkvStores.favouritesStore.allKeys().length > 0;
    }

    /** Favourites are drawn in their own colour ("HighlightFavourites"). */
    public static boolean isHighlightColorEnabled() {
        return MmkvStores.defaultStore.d("HighlightFavourites", true);
    }

    /** A broadcast from start to end (seconds) is on now. */
    public static boolean isBroadcastLive(long start, long end) {
        long now = AppUtils.nowSeconds();
        // The interval is half-open. For start 100 and end 200, the broadcast is live from 100 to
        // 199; from 200 on, isBroadcastFinished is true instead.
        return start <= now && now < end;
    }

    /** A broadcast that ends at end (seconds) is over. */
    public static boolean isBroadcastFinished(long end) {
        return end <= AppUtils.nowSeconds();
    }

    /** Loads the image at url into the view; an empty url leaves the view empty. */
    public static void loadImage(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            // Clearing the drawable first means the view doesn't keep an image it showed before.
            view.setImageDrawable(null);
            return;
        }
        Coil.imageLoader(view.getContext()).enqueue(new ImageRequest.Builder(view.getContext()).data(url).target(view).build());
    }

    public static boolean hasRecentlyWatched() {
        return MmkvStores.recentlyWatchedStore.allKeys().length > 0;
    }

    /** The built-in recently added group shows for movies and series ("ShowRecentlyAddedGroup"). */
    public static boolean isRecentlyAddedEnabled() {
        return MmkvStores.defaultStore.d("ShowRecentlyAddedGroup", false);
    }

    /** The built-in All group shows for every content type (channels always have it). */
    public static boolean isAllChannelsEnabled() {
        // Both switches have to be on; either one alone gives false.
        return MmkvStores.defaultStore.d("ShowAllMoviesGroup", false) && MmkvStores.defaultStore.d("ShowAllSeriesGroup", false);
    }

    /** The filter of the channel overlay is turned off ("SearchDisabled"). */
    public static boolean isSearchDisabled() {
        return MmkvStores.defaultStore.d("SearchDisabled", false);
    }

    /**
     * How the channels of a group of the current playlist are sorted (the modes of the channel
     * overlay's menu); 2, the playlist's order, until one is chosen.
     */
    public static int getSortMode(String groupName, int type) {
        return MmkvStores.defaultStore.getInt(sortModeKey(groupName, type), 2);
    }

    public static void setSortMode(String groupName, int type, int mode) {
        MmkvStores.defaultStore.k(sortModeKey(groupName, type), mode);
    }

    private static String sortModeKey(String groupName, int type) {
        // The key includes the current playlist's id, so the same group name has its own mode in
        // each playlist. The key is "ChannelSortMode" followed by the JSON of a group with that
        // id, name and type. A mode set while another playlist is current goes to that playlist.
        return "ChannelSortMode" + AccountSettings.json.toJson(Group.builder().playlistId(getPlaylist().getId()).name(groupName).type(type).build());
    }

    /** The last parental-control PIN prompt was answered with the right PIN; the caller resets it. */
    public static boolean isPinAccepted() {
        return pinAccepted;
    }

    public static void setPinAccepted(boolean accepted) {
        pinAccepted = accepted;
    }

    /** The right PIN was entered since the app started, so locked content needs no PIN again. */
    public static boolean isSessionUnlocked() {
        return sessionUnlocked;
    }

    public static void setSessionUnlocked(boolean unlocked) {
        sessionUnlocked = unlocked;
    }

    public static boolean isPlayerOpen() {
        return playerOpen;
    }

    public static void setPlayerOpen(boolean open) {
        playerOpen = open;
    }

    /**
     * Programmes that ended before this time (seconds) are not imported from EPG files: one week
     * back, the longest catch-up that channels offer.
     */
    public static long getEpgCutoff(Context context) {
        // 7 * 86400 = 604,800 seconds, so at now = 1,000,000 the cutoff is 395,200.
        return AppUtils.nowSeconds() - 7 * 86400L;
    }
}
