package com.lanvitor.android.sdk.naughty.core;

/**
 * Single-method callback used to hand results back to callers, often after background work.
 */
public interface LambdaCallback<T> {
    void onCallback(T data);
}
