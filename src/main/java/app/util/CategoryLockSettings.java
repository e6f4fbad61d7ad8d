package app.util;

import app.ui.MmkvStores;

/**
 * Parental-control locks of groups, kept in the blocked store under the playlist source, the group
 * type and the group name. Lock state 1 means locked, 0 unlocked; 2 means hidden from the group
 * pages.
 */
public class CategoryLockSettings {

    private static String key(String source, String groupName, int type) {
        return source + "|" + type + "|" + groupName;
    }

    public static int getLockState(String source, String groupName, int type) {
        return MmkvStores.blockedStore.getInt(key(source, groupName, type), 0);
    }

    /** Some group of any playlist is locked. */
    public static boolean hasLockedGroups() {
        for (String key : MmkvStores.blockedStore.allKeys()) {
            // The "|" test skips keys without it, such as the "Channels" key that holds locked
            // channels in this store. Only state 1 counts; hidden groups (2) do not.
            if (key.contains("|") && MmkvStores.blockedStore.getInt(key, 0) == 1) {
                return true;
            }
        }
        return false;
    }

    /** Locked groups are hidden (the parental control switch HideBlockedGroups), only while parental control is on. */
    public static boolean hidesLockedGroups() {
        // This switch is read from sharedPreferencesStore, not from defaultStore like the other
        // switches.
        return AccountSettings.isParentalControlEnabled() && MmkvStores.sharedPreferencesStore.getBoolean("HideBlockedGroups", false);
    }

    /** Some channel is locked. */
    public static boolean hasLockedChannels() {
        return !AccountSettings.getLockedChannels().isEmpty();
    }

    /** Switch "CategoryBp". */
    public static boolean isCategoryBpEnabled() {
        return MmkvStores.defaultStore.d("CategoryBp", false);
    }

    /** Premium switch "ShowNetworkStreamInformation". */
    public static boolean isNetworkStreamInfoShown() {
        return MmkvStores.defaultStore.d("ShowNetworkStreamInformation", false);
    }

    /** Premium switch "AccountPlaylistCtOptions". */
    public static boolean isPlaylistCtOptionsEnabled() {
        return MmkvStores.defaultStore.d("AccountPlaylistCtOptions", false);
    }

    public static void setLockState(String source, String groupName, int type, int state) {
        MmkvStores.blockedStore.k(key(source, groupName, type), state);
    }
}
