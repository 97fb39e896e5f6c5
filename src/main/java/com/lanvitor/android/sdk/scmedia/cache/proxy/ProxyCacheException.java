package com.lanvitor.android.sdk.scmedia.cache.proxy;

/**
 * A failure while serving or filling the video cache.
 */
public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying I/O failure as the cause.
     */
    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
