/*
 * Calls back when emit receives the same object, compared by reference, twice within INTERVAL ms
 * of uptime.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.os.SystemClock;

/**
 * Passes an item on when it is emitted twice within {@link #INTERVAL} ms.
 */
public class DoubleClick {
    public static final long INTERVAL = 500;

    public interface Callback<T> {
        void pass(T data);
    }

    private final Callback mCallback;
    private long mLastTime;
    private Object mLastData;

    public DoubleClick(Callback callback) {
        mCallback = callback;
    }

    public void emit(Object data) {
        long now = SystemClock.uptimeMillis();
        // Emits at 0 and 400 ms pass and reset the pair; with emits at 0 and 600 ms, the second
        // becomes a new first press.
        if (mLastData == data && now - mLastTime <= INTERVAL) {
            mLastData = null;
            mCallback.pass(data);
            return;
        }
        mLastData = data;
        mLastTime = now;
    }
}
