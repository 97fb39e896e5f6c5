/*
 * Single-method callback that receives one value of type T and can serve as a lambda target.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

public interface LambdaCallback<T> {
    void onCallback(T data);
}
