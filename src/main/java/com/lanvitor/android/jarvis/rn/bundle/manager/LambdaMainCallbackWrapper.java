/*
 * Wraps a LambdaCallback so each onCallback posts the call to the Android main looper. The wrapped
 * callback then runs there with the same data, in posting order.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.os.Handler;
import android.os.Looper;

public class LambdaMainCallbackWrapper<T> implements LambdaCallback<T> {

    private Handler handler;
    private LambdaCallback<T> lambdaCallback;

    public LambdaMainCallbackWrapper(LambdaCallback<T> lambdaCallback) {
        this.lambdaCallback = lambdaCallback;
        // Binding to the main looper explicitly lets the wrapper be built on any thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCallback(final T data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                lambdaCallback.onCallback(data);
            }
        });
    }
}
