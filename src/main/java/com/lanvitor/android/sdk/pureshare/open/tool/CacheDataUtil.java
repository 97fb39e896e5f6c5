/*
 * Keeps a process-wide store of the current carId and shareUrl in one static map that every caller
 * shares. The getters return "" for a key that was never set or has been removed, and the setters
 * overwrite any earlier value.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 缓存数据工具类
 *
 */

public class CacheDataUtil {

    private static final String KEY_CAR_ID = "carId";
    private static final String KEY_SHARE_URL = "shareUrl";
    @NonNull
    private static Map<String, String> sData = new ArrayMap<>(10);

    /**
     * The containsKey check only covers a missing key. A key that was set to null still returns
     * null here, because ArrayMap stores null values.
     */
    public static String getCachedCarId() {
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

    public static void removeCachedCarId() {
        if (sData.containsKey(KEY_CAR_ID)) {
            sData.remove(KEY_CAR_ID);
        }
    }

    public static void removeCachedShareUrl() {
        if (sData.containsKey(KEY_SHARE_URL)) {
            sData.remove(KEY_SHARE_URL);
        }
    }

    public static void setCachedCarId(String carId) {
        sData.put(KEY_CAR_ID, carId);
    }

    public static void setCachedShareUrl(String cachedShareUrl) {
        sData.put(KEY_SHARE_URL, cachedShareUrl);
    }

}
