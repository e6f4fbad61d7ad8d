package app.util;

import android.content.Context;

import com.fenvivan.fenvivan.SeriesWatched;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;
import com.fenvivan.fenvivan.utils.Keys;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.ui.MmkvStores;

/**
 * Premium, parental-control and session state, kept in the MMKV stores. Premium counts only while
 * the purchased flag is set and the stored purchase code equals {@link Keys#getSCPRC()}.
 */
public class AccountSettings {

    /** The shared JSON serializer. */
    public static final Gson json = new Gson();

    /**
     * These three flags are only ever written within this class.
     */
    private static boolean playbackStarted;
    private static boolean playbackResumed;
    private static boolean logoutRequested;

    public static boolean isPurchased() {
        return MmkvStores.defaultStore.d("Purchased", false);
    }

    public static void setPurchased(boolean purchased) {
        MmkvStores.defaultStore.o("Purchased", purchased);
    }

    public static String getPurchaseCode() {
        return MmkvStores.defaultStore.decodeString("PurchaseCode", "");
    }

    public static void setPurchaseCode(String code) {
        MmkvStores.defaultStore.encode("PurchaseCode", code);
    }

    public static boolean isPremium() {
        // Both checks are needed: the purchased flag alone does not grant premium, and a purchase
        // code that differs from Keys.getSCPRC() turns premium off even with the flag set.
        return isPurchased() && getPurchaseCode().equals(Keys.getSCPRC());
    }

    /**
     * Premium granted by the app itself (the free TV premium) rather than by a store purchase, so
     * a restore that finds no purchase does not take it away.
     */
    public static boolean isPremiumGranted() {
        // This reads "PremiumKey", not "PurchaseCode". Clearing the purchase code or flag after a
        // restore therefore leaves this true.
        return MmkvStores.defaultStore.decodeString("PremiumKey", "").equals(Keys.getSCPRC());
    }

    public static void applyPremiumKey(String code) {
        // The key is stored before the purchase flag and code, and all three get the same code.
        // isPremium and isPremiumGranted are true only when that code equals Keys.getSCPRC(), but
        // any code still sets the purchased flag.
        MmkvStores.defaultStore.encode("PremiumKey", code);
        setPurchased(true);
        setPurchaseCode(code);
    }

    /** The end of the grace period in seconds, read by MainActivity from the default store. */
    public static void setResolveInAppIssues(long deadline) {
        MmkvStores.defaultStore.l("ResolveInAppIssues", deadline);
    }

    public static void setShowPurchaseDialog(boolean show) {
        MmkvStores.defaultStore.o("ShowPurchaseDialog", show);
    }

    public static boolean isParentalControlEnabled() {
        return MmkvStores.defaultStore.d("ParentalControlEnabled", false);
    }

    public static void setParentalControlEnabled(boolean enabled) {
        MmkvStores.defaultStore.o("ParentalControlEnabled", enabled);
    }

    public static String getParentalControlPassword() {
        return MmkvStores.defaultStore.decodeString("ParentalControlPassword", "");
    }

    public static void setParentalControlPassword(String password) {
        MmkvStores.defaultStore.encode("ParentalControlPassword", AppUtils.trimOrEmpty(password));
    }

    public static boolean isPinSet() {
        // An empty stored password counts as no PIN, so storing an empty password turns the PIN
        // off.
        return !getParentalControlPassword().isEmpty();
    }

    /** The sources of the channels locked by parental control. */
    public static Set<String> getLockedChannels() {
        return MmkvStores.blockedStore.i("Channels", Collections.emptySet());
    }

    public static boolean isChannelLocked(Channel channel, Set<String> lockedChannels) {
        // This matches by source only, so every channel with the same source is locked together,
        // whatever its group or playlist.
        return lockedChannels.contains(channel.getSource());
    }

    /**
     * Premium switch "LinkDevices"; the switches of the time format, network information, playlist
     * options and channel count follow it.
     */
    public static boolean isLinkDevicesEnabled() {
        return MmkvStores.defaultStore.d("LinkDevices", false);
    }

    /** Premium switch "ForceBringToFront". */
    public static boolean isBringToFrontForced(Context context) {
        return MmkvStores.defaultStore.d("ForceBringToFront", false);
    }

    /** Premium switch "ForceAutomaticEpUpdates". */
    public static boolean isAutomaticEpUpdatesForced(Context context) {
        return MmkvStores.defaultStore.d("ForceAutomaticEpUpdates", false);
    }

    /** Premium switch "ShowUpdateEpDialog". */
    public static boolean isUpdateEpDialogShown(Context context) {
        return MmkvStores.defaultStore.d("ShowUpdateEpDialog", false);
    }

    /** Premium switch "ForceTimeFormatHideSeconds". */
    public static boolean isHideSecondsForced() {
        return MmkvStores.defaultStore.d("ForceTimeFormatHideSeconds", false);
    }

    public static boolean isScreenOff() {
        return false;
    }

    public static void setPlaybackStarted(boolean started) {
        playbackStarted = started;
    }

    public static void setPlaybackResumed(boolean resumed) {
        playbackResumed = resumed;
    }

    public static void setLogoutRequested(boolean requested) {
        logoutRequested = requested;
    }

    /** The setting that keeps the foreground service running while the app is open. */
    public static boolean isForegroundServiceEnabled(Context context) {
        return MmkvStores.defaultStore.d("ForegroundServiceEnabled", false);
    }

    /** The service is stopped only when nothing asks for it any more. */
    public static boolean isForegroundServiceNeeded(Context context) {
        return isForegroundServiceEnabled(context);
    }

    public static boolean isGroupsCacheEnabled() {
        return MmkvStores.defaultStore.d("GroupsCacheEnabled", true);
    }

    /** Global search: favourite channels first in the results. */
    public static boolean isShowFavouritesFirst() {
        return MmkvStores.defaultStore.d("GSShowFavouritesFirst", false);
    }

    /** Global search: only channels with catch-up. */
    public static boolean isShowCatchupOnly() {
        return MmkvStores.defaultStore.d("GSShowCatchupOnly", false);
    }

    /** Global search: programme descriptions are searched as well as titles. */
    public static boolean isSearchInDescriptionAlso() {
        return MmkvStores.defaultStore.d("GSSearchInDescriptionAlso", false);
    }

    /** Global search: every playlist is searched, not only the current one. */
    public static boolean isSearchInAllPlaylists() {
        return MmkvStores.defaultStore.d("GSSearchInAllPlaylists", false);
    }

    /**
     * A favourite is kept in the favourites store under the JSON of the channel's playlist source,
     * name, group and source, so only those fields of the given channel count.
     */
    public static boolean isFavourite(Channel channel) {
        return MmkvStores.favouritesStore.containsKey(storeKey(channel));
    }

    /**
     * Marks the channel as a favourite, kept under the same key as {@link #isFavourite} with the
     * time in milliseconds when it was marked, or unmarks it.
     */
    public static void setFavourite(Channel channel, boolean favourite) {
        if (favourite) {
            // Marking a favourite again overwrites the stored time with the new one.
            MmkvStores.favouritesStore.l(storeKey(channel), System.currentTimeMillis());
        } else {
            MmkvStores.favouritesStore.removeValueForKey(storeKey(channel));
        }
    }

    /**
     * Marks the episode watched or not, in the SeriesWatched store under the JSON of its season, id
     * and number (read by the episode list).
     */
    public static void setEpisodeWatched(XCSeriesEpisode episode, boolean watched) {
        SeriesWatched key = new SeriesWatched(episode.getSeason(), episode.getId(), episode.getEpisodeNumber());
        // The key is the Gson JSON of these three fields. A reader has to build an equal
        // SeriesWatched value, or its lookup misses.
        MmkvStores.seriesWatchedStore.putBoolean(json.toJson(key, SeriesWatched.class), watched);
    }

    /**
     * Records that the channel is watched now: the recently watched store keeps it under the same
     * key as the favourites, with the time in milliseconds.
     */
    public static void addRecentlyWatched(Channel channel) {
        // Every call replaces the time, so the entry always holds the latest watch.
        MmkvStores.recentlyWatchedStore.l(storeKey(channel), System.currentTimeMillis());
    }

    /** Saves the order of the channels (their ids) as the manual order of the group. */
    public static void saveChannelOrder(List<Channel> channels, String groupName) {
        List<Long> ids = new ArrayList<>();
        for (Channel channel : channels) {
            ids.add(channel.getId());
        }
        // The order is keyed by the group name alone, so groups with the same name share one saved
        // order. The value is a JSON array of ids, e.g. [12,7,30].
        MmkvStores.manualSortIdsStore.encode(groupName, json.toJson(ids));
    }

    /** The ids of the group's channels in the saved manual order; empty when none is saved. */
    public static List<Long> getChannelOrder(String groupName) {
        Long[] ids = json.fromJson(MmkvStores.manualSortIdsStore.decodeString(groupName, "[]"), Long[].class);
        // Arrays.asList gives a fixed-size list backed by the array: set works, but add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(ids);
    }

    private static String storeKey(Channel channel) {
        // Every key of the favourites, recently watched and minutes watched stores is built here.
        // Changing the fields set or the Gson settings changes all keys, and entries already
        // stored stop matching.
        return json.toJson(Channel.builder()
                .playlistSource(channel.getPlaylistSource())
                .name(channel.getName())
                .groupName(channel.getGroupName())
                .source(channel.getSource())
                .build());
    }

    /** Rows of watched channels get their own background ("HighlightWatched"). */
    public static boolean useCustomBackground() {
        return MmkvStores.defaultStore.d("HighlightWatched", false);
    }

    /** What counts as watched for the highlight: 0 recently watched, 1 watched for some minutes. */
    public static int getHighlightMode() {
        return MmkvStores.defaultStore.getInt("HighlightWatchedMode", 0);
    }

    /** Whether the channel counts as watched in the given highlight mode (keyed like favourites). */
    public static boolean isHighlighted(Channel channel, int mode) {
        // Only mode 1 picks the minutes store; any other mode, not just 0, uses the recently
        // watched store.
        MMKV store = mode == 1 ? MmkvStores.minutesWatchedStore : MmkvStores.recentlyWatchedStore;
        return store.containsKey(storeKey(channel));
    }
}
