package com.lanvitor.android.sdk.photo.util;

import com.google.gson.Gson;

/**
 * The photo SDK's one Gson.
 */
public class SingleInstanceUtils {

    /**
     * A Gson instance is thread-safe, so one is shared by all callers.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
