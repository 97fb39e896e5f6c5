package com.lanvitor.android.jarvis.webview.bundle.manager;

/**
 * java8 特性，一元回调
 * @param <T> 返回值
 */
public interface LambdaCallback<T> {
    /**
     * 回调
     * @param value 回调返回值
     */
    void onCallback(T value);
}
