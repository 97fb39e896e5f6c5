package com.lanvitor.android.jarvis.webview.bundle.manager.network;

/**
 * Envelope of the bundle service's answers; data holds the answer itself.
 */
public class StdResponse<T> {
    /**
     * code and msg have no getters. Only data is read through this class.
     */
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
