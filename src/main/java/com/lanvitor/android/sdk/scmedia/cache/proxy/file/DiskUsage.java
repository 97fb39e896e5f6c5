package com.lanvitor.android.sdk.scmedia.cache.proxy.file;

import java.io.File;
import java.io.IOException;

/**
 * Disk policy of the cache, told each time a cache file is used.
 */
public interface DiskUsage {

    /**
     * The proxy server logs an IOException from this and carries on.
     */
    void touch(File file) throws IOException;
}
