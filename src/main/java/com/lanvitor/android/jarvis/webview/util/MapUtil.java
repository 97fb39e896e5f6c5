/*
 * Reads typed values from a raw Map, returning the given default when the key is missing, maps to
 * null, or holds another type.
 */
package com.lanvitor.android.jarvis.webview.util;

import java.util.Map;

final public class MapUtil {

    public static int optInt(Map map, String key, int defaultVal) {
        Object value = map.get(key);
        if (value != null) {
            if (value instanceof Integer) {
                return (Integer) value;
            } else if (value instanceof Double) {
                return ((Double) value).intValue();
            } else if (value instanceof Long) {
                return ((Long) value).intValue();
            } else {
                return defaultVal;
            }
        }
        return defaultVal;
    }

    public static String optString(Map map, String key, String defaultVal) {
        Object value = map.get(key);
        return value != null && value instanceof String ? (String) value : defaultVal;
    }
}
