package com.lanvitor.android.sdk.media.audio;

import android.os.Build;

/**
 * Which maker's system the device runs, where that changes how recording permissions behave.
 */
public class Rom {

    public static boolean isFlyme() {
        // Flyme is named in the build's display string, not its manufacturer.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isSmartisan() {
        return "smartisan".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
