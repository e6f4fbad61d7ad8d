// Stand-in for Tencent's MMKV key-value store, whose native library is built for Android's own C library and
// can't load on a JVM: each store keeps its values for real in the platform's SharedPreferences under its id.
// Only the members that the app calls, under the names it calls them (R8's short names included).
package com.tencent.mmkv;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The values sit in a SharedPreferences file named "mmkv." plus the id, opened afresh on every
 * call, and unlike MMKV no initialize call is needed before use.
 */
public class MMKV {
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    private SharedPreferences store() {
        return ActivityThread.currentApplication().getSharedPreferences("mmkv." + id, Context.MODE_PRIVATE);
    }

    /** defaultMMKV() */
    public static MMKV j() {
        return new MMKV("mmkv.default");
    }

    /** mmkvWithID(id) */
    public static MMKV r(String id) {
        return new MMKV(id);
    }

    /** decodeBool(key, defaultValue) */
    public boolean d(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /** decodeLong(key, defaultValue) */
    public long f(String key, long defaultValue) {
        return store().getLong(key, defaultValue);
    }

    /** decodeStringSet(key, defaultValue) */
    public Set<String> i(String key, Set<String> defaultValue) {
        Set<String> value = store().getStringSet(key, null);
        return value != null ? new HashSet<>(value) : defaultValue;
    }

    /** encode(key, int) */
    public boolean k(String key, int value) {
        store().edit().putInt(key, value).apply();
        // Always true here and in the other encode methods, while MMKV reports whether its native
        // write succeeded.
        return true;
    }

    /** encode(key, long) */
    public boolean l(String key, long value) {
        store().edit().putLong(key, value).apply();
        return true;
    }

    /** encode(key, Set) */
    public boolean n(String key, Set<String> value) {
        store().edit().putStringSet(key, value).apply();
        return true;
    }

    /** encode(key, boolean) */
    public boolean o(String key, boolean value) {
        putBoolean(key, value);
        return true;
    }

    /** importFromSharedPreferences(preferences): copies every value, returns how many */
    @SuppressWarnings("unchecked")
    public int p(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor editor = store().edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof String) {
                editor.putString(entry.getKey(), (String) value);
            } else if (value instanceof Set) {
                editor.putStringSet(entry.getKey(), (Set<String>) value);
            }
        }
        editor.apply();
        return all.size();
    }

    public String decodeString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public boolean encode(String key, String value) {
        store().edit().putString(key, value).apply();
        return true;
    }

    public void removeValueForKey(String key) {
        store().edit().remove(key).apply();
    }

    public boolean containsKey(String key) {
        return store().contains(key);
    }

    public String[] allKeys() {
        return store().getAll().keySet().toArray(new String[0]);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return store().getInt(key, defValue);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        // Returns a new editor that has already been applied, unlike MMKV, whose putBoolean
        // returns the MMKV itself.
        SharedPreferences.Editor editor = store().edit().putBoolean(key, value);
        editor.apply();
        return editor;
    }

    public void clearAll() {
        store().edit().clear().apply();
    }
}
