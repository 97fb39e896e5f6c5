package com.lanvitor.android.sdk.scmedia.cache.proxy;

/**
 * Storage that a proxied download is written to and read from.
 */
public interface Cache {

    long available() throws ProxyCacheException;

    /**
     * Reads up to length bytes of the stored data into buffer, starting at offset.
     */
    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void append(byte[] data, int length) throws ProxyCacheException;

    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    boolean isCompleted();
}
