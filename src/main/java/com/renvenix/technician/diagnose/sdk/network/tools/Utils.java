/*
 * Holds two checks: whether the active network is connected, and a click throttle that keeps the
 * last click time shared by all callers.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isNetworkAccessiable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True for a click that follows the last one within half a second. */
    public static synchronized boolean isTooWorryClick() {
        long now = System.currentTimeMillis();
        boolean tooFast = now - lastClickTime < MIN_CLICK_INTERVAL;
        // The time is stored even for a rejected click, so taps 400 ms apart are all rejected
        // after the first.
        lastClickTime = now;
        return tooFast;
    }
}
