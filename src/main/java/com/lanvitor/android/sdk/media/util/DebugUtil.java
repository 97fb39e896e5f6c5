package com.lanvitor.android.sdk.media.util;

import android.util.Log;

/**
 * Debug logging of the media picker under one tag.
 */
public class DebugUtil {

    private static final String TAG = "SCPicker";

    /**
     * Logs at info level every time; no debug flag is checked.
     */
    public static void i(String message) {
        Log.i(TAG, message);
    }
}
