/*
 * Typed lookup that returns the default for a null map, missing key or null value; the cast is
 * unchecked.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import java.util.Map;

public class MapUtils {
    public static <T> T get(Map<String, Object> map, String key, T defaultValue) {
        if (map != null && map.containsKey(key)) {
            Object object = map.get(key);
            if (object != null)
                return (T) object;
        }
        return defaultValue;
    }
}
