/*
 * Writes debug-level messages for the panoramic camera under a single fixed tag.
 */
package com.lanvitor.android.sdk.panoramiccamera.util;

import android.util.Log;

/**
 * The panoramic camera's debug log.
 */
public class DebugLog {
    private static final String TAG = "PanoramicCamera";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
