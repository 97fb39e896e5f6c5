/*
 * Wraps two stores behind static helpers: an in-memory string map that lasts only as long as the
 * process, and the persistent preferences reached through Prefs. Memory entries, including the car
 * id and share URL shortcuts, are read back with a fallback when the key is absent. Preference
 * reads pick their overload from the type of the default value.
 */
package com.lanvitor.fengche.util.io;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.Map;

public class CacheDataUtil {
    private static final String KEY_CAR_ID = "carId";
    private static final String KEY_SHARE_URL = "shareUrl";

    @NonNull
    private static Map<String, String> sData = new ArrayMap<>(20);

    /**
     * 清空 {@link Prefs} 缓存的所有数据
     */
    public static void clearDefaultPrefCacheDate() {
        // Clears every key in the Prefs store, not only keys written through this class.
        Prefs.clear();
    }

    /**
     * 清空内存缓存
     */
    public static void clearMemoryCache() {
        sData.clear();
    }

    public static String getCachedCarId() {
        // Uses containsKey rather than a null check, so a key stored with null returns null, not
        // the empty string.
        if (sData.containsKey(KEY_CAR_ID)) {
            return sData.get(KEY_CAR_ID);
        }
        return "";
    }

    public static String getCachedShareUrl() {
        if (sData.containsKey(KEY_SHARE_URL)) {
            return sData.get(KEY_SHARE_URL);
        }
        return "";
    }

    /**
     * Same rule: the default is returned only when the key was never put or has been removed.
     */
    public static String getMemoryData(String key, String defaultValue) {
        if (sData.containsKey(key)) {
            return sData.get(key);
        }
        return defaultValue;
    }

    public static long getPrefData(String key, long defaultValue) {
        return Prefs.getLong(key, defaultValue);
    }

    public static void putMemoryData(String key, String data) {
        sData.put(key, data);
    }

    public static void putPrefData(String key, String newVal) {
        Prefs.putString(key, newVal);
    }

    public static void removeMemoryData(String key) {
        sData.remove(key);
    }

    public static void removePrefData(String key) {
        Prefs.remove(key);
    }

    public static void setCachedCarId(String carId) {
        sData.put(KEY_CAR_ID, carId);
    }

    public static void setCachedShareUrl(String shareUrl) {
        sData.put(KEY_SHARE_URL, shareUrl);
    }

    /**
     * Read a key with the same type it was written with, e.g. a value stored by putPrefData(key,
     * 5) is read with getPrefData(key, 0).
     */
    public static boolean getPrefData(String key, boolean defaultValue) {
        return Prefs.getBoolean(key, defaultValue);
    }

    public static void putPrefData(String key, int newVal) {
        Prefs.putInt(key, newVal);
    }

    public static int getPrefData(String key, int defaultValue) {
        return Prefs.getInt(key, defaultValue);
    }

    public static void putPrefData(String key, long newVal) {
        Prefs.putLong(key, newVal);
    }

    public static String getPrefData(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static void putPrefData(String key, boolean newVal) {
        Prefs.putBoolean(key, newVal);
    }
}
