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

    public static void setLockState(String source, String groupName, int type, int state) {
        MmkvStores.blockedStore.k(key(source, groupName, type), state);
    }
}
