/*
 * Wraps a LambdaCallback so that each onCallback call is posted as a Runnable to a Handler on the
 * main Looper; the wrapped callback then runs there later, not on the calling thread.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * java8 特性，一元回调，主线程回调包装器，此类保证{@link LambdaCallback#onCallback(Object)}方法在主线程调用。
 * @param <T> 返回值
 */
public class LambdaMainCallbackWrapper<T> implements LambdaCallback<T> {
    private Handler handler;
    private LambdaCallback<T> lambdaCallback;

    public LambdaMainCallbackWrapper(LambdaCallback<T> lambdaCallback) {
        this.lambdaCallback = lambdaCallback;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCallback(final T value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                lambdaCallback.onCallback(value);
            }
        });
    }
}
