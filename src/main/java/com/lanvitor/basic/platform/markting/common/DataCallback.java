/*
 * Callback for an asynchronous result: onSuccess with data, or onFailure.
 */
package com.lanvitor.basic.platform.markting.common;

public interface DataCallback<T> {

    public void onFailure(String message, Throwable throwable);

    void onSuccess(T data);
}
