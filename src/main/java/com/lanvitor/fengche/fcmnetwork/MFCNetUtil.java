package com.lanvitor.fengche.fcmnetwork;

import androidx.collection.ArrayMap;

/**
 * Header helpers for {@link MHeaderInterceptor} and {@link MarketingFCNetwork}.
 */
final class MFCNetUtil {
    private MFCNetUtil() {
    }

    static boolean isNotEmpty(ArrayMap<String, String> headers) {
        return headers != null && !headers.isEmpty();
    }

    /**
     * A debug package sends "1" (or "true") under {@link MHeaderKey.CompileKey#APP_DEBUGBLE}.
     */
    static boolean isDebugMode(ArrayMap<String, String> headers) {
        if (headers == null) {
            return false;
        }
        String value = headers.get(MHeaderKey.CompileKey.APP_DEBUGBLE);
        // Only "1" or "true" in any case counts as debug. A missing header, "0" or "yes" means a
        // release package.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The header value for a key; a missing value is sent as "" (OkHttp takes no null value).
     */
    static String getHeaderValue(String key, ArrayMap<String, String> headers) {
        // A null map behaves like an empty one.
        String value = headers == null ? null : headers.get(key);
        return value == null ? "" : value;
    }
}
