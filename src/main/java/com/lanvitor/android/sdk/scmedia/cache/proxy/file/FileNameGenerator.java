package com.lanvitor.android.sdk.scmedia.cache.proxy.file;

/**
 * Names the cache file of a url.
 */
public interface FileNameGenerator {

    /**
     * The same url must give the same name, because the proxy finds a url's file by this name each
     * time.
     */
    String generate(String url);
}
