package com.lanvitor.sysmsglib.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * A device whose real display is taller than 16:9 (an edge-to-edge screen) counts as full
     * screen.
     */
    public static boolean isFullScreenDevice(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Comparing the long side to the short one makes the test work in either orientation, e.g.
        // 1080x2340 gives 2.17, above 16:9's 1.78.
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide / shortSide > 16f / 9f;
    }
}
