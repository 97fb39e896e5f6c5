/*
 * Generic result callback: onSuccess carries a value, while onFailure carries an error code and
 * throwable.
 */
package com.lanvitor.fengche.lib.multipic.external;

/**
 * 回调
 *
 */

public interface DataCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, Throwable throwable);
}
