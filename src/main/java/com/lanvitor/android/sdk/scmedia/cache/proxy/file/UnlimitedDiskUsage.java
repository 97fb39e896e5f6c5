package com.lanvitor.android.sdk.scmedia.cache.proxy.file;

import java.io.File;
import java.io.IOException;

/**
 * Keeps every cache file.
 */
public class UnlimitedDiskUsage implements DiskUsage {

    /**
     * Never deletes anything, so the directory grows without limit.
     */
    @Override
    public void touch(File file) throws IOException {
        // nothing to trim
    }
}
