/*
 * Writes debug messages to logcat under the TowerWebView class's simple name, only while the
 * public DEBUG flag is true.
 */
package com.lanvitor.towerwebview;

import android.util.Log;

public final class TowerWebViewLogUtil {

    private static final String TAG = TowerWebView.class.getSimpleName();
    public static boolean DEBUG = false;

    static void log(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
