/*
 * Logs the upgrade SDK's messages under one tag at verbose, info or error level.
 */
package com.lanvitor.android.sdk.prome.utils;

import android.util.Log;

/**
 * The upgrade SDK's log, under one tag.
 */
public class PromeLog {
    private static final String TAG = "Prome";

    public static void v(String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
