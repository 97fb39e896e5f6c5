/*
 * Parses JSON into a given class through one Gson instance shared by every call.
 */
package com.lanvitor.android.sdk.alltrack.lib.util;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.alltrack.lib.SALog;

public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /** Null for null or malformed JSON. */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            SALog.printStackTrace(e);
            return null;
        }
    }
}
