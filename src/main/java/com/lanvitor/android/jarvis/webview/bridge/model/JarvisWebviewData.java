/*
 * Wraps a payload of type T together with a callback for a result of type R; setResult hands its
 * value to the JsToNativeCallBack passed to the two-argument constructor.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;

@Keep
public class JarvisWebviewData<T,R> {
    public interface OnResultListener<R> {
        void onResult(R result);
    }

    private T data;

    public T getData() {
        return data;
    }

    public void setOnResultListener(OnResultListener<R> resultListener) {
        this.resultListener = resultListener;
    }

    private OnResultListener<R> resultListener;

    /**
     * Requires the two-argument constructor; the one-argument form leaves listener null, so this
     * call would then throw NullPointerException.
     */
    public void setResult(R object) {
        listener.callBack(object);
    }

    private JsToNativeCallBack<R> listener;

    public JarvisWebviewData(T data) {
        this.data = data;
    }

    public JarvisWebviewData(T data, JsToNativeCallBack<R> listener) {
        this.data = data;
        this.listener = listener;
    }
}
