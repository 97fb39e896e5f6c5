/*
 * Callback with one method that receives a single value of type T.
 */
package com.lanvitor.android.mista.bundle;

public interface LambdaCallback<T> {
    void onCallback(T t);
}
