package com.lanvitor.android.sdk.shareaction.util;

import android.os.Environment;
import android.os.StatFs;

public class ShareMemoryUtil {

    /**
     * Bytes free for the app on the internal storage that holds the share image cache.
     */
    public static long getAvailableMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Counts only the bytes available to apps, not blocks reserved for the system.
        return statFs.getAvailableBytes();
    }
}
