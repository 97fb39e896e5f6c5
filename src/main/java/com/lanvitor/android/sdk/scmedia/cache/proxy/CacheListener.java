package com.lanvitor.android.sdk.scmedia.cache.proxy;

import java.io.File;

/**
 * Told how much of a url's cache file is available, in percent.
 */
public interface CacheListener {

    /**
     * The proxy server touches the file when this reaches 100.
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
