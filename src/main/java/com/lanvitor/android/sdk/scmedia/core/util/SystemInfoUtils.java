package com.lanvitor.android.sdk.scmedia.core.util;

/**
 * Facts about the device that media commands are tuned by.
 */
public class SystemInfoUtils {

    /**
     * The number of CPU cores available to the app.
     */
    public static int getNumCores() {
        // Never less than 1. The value can change while the app runs, so read it each time.
        return Runtime.getRuntime().availableProcessors();
    }
}
