package com.lanvitor.android.sdk.media.util;

/**
 * Tells a second tap that follows the last one too quickly, so one press acts once.
 */
public class DoubleUtils {
    /**
     * In milliseconds.
     */
    private static final long TIME = 800;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A tap that is refused does not move lastClickTime, so the 800 ms are counted from the
        // last accepted tap.
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
