/*
 * Static logging gate for the media SDK, with tag constants for each module. Only `logw` produces
 * output: it writes through `android.util.Log` when the level set by `setLevel` is `LOG_DEBUG` or
 * `LOG_WARN`. The default level is `LOG_WARN`.
 */
package com.lanvitor.android.sdk.scmedia.utils;

import android.util.Log;

public class SCMediaLog {
    public final static int LOG_DEBUG = 1;
    public final static int LOG_WARN = 2;
    public final static int LOG_ERROR = 3;

    private static int mLogLevel = LOG_WARN;

    public static final String API_TAG = "scmedia-api";
    public static final String CACHE_TAG = "scmedia-cache";
    public static final String CORE_TAG = "scmedia-core";
    public static final String EDITOR_TAG = "scmedia-editor";
    public static final String UPLOADER_TAG = "scmedia-uploader";
    public static final String PLAYER_TAG = "scmedia-player";
    public static final String RECORDER_TAG = "scmedia-recorder";
    public static final String FILTER_TAG = "scmedia-filter";
    public static final String EXAMPLE_TAG = "scmedia-example";


    public static void setLevel(int level) {
        mLogLevel = level;
    }

    public static int getLevel() {
        return mLogLevel;
    }

    // Debug output is disabled.
    public static void logd(String tag, String msg) {
    }

    public static void logw(String tag, String msg) {
        // Any other level, including `LOG_ERROR` or an unknown value, silences warnings too.
        if (mLogLevel == LOG_DEBUG || mLogLevel == LOG_WARN) {
            Log.w(tag, msg);
        }
    }

    // Error output is disabled.
    public static void loge(String tag, String msg) {
    }

    /**
     * This overload also ignores its message and throwable.
     */
    public static void loge(String tag, String msg, Throwable tr) {
    }
}
