package com.lanvitor.fengche.fcnetwork;

import androidx.collection.ArrayMap;

/**
 * Header helpers for {@link HeaderInterceptor} and {@link FCNetwork}.
 */
final class FCNetUtil {
    private FCNetUtil() {
    }

    /**
     * A debug package sends "1" (or "true") under {@link HeaderKey.CompileKey#APP_DEBUGBLE}.
     */
    static boolean isDebug(ArrayMap<String, String> headers) {
        if (headers == null) {
            return false;
        }
        String value = headers.get(HeaderKey.CompileKey.APP_DEBUGBLE);
        // Only "1" or "true" in any case counts. A missing header or "0" means not debug.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The header value for a key; a missing value is sent as "" (OkHttp takes no null value).
     */
    static String getValue(String key, ArrayMap<String, String> headers) {
        // A null map gives "" for every key.
        String value = headers == null ? null : headers.get(key);
        return value == null ? "" : value;
    }
}
