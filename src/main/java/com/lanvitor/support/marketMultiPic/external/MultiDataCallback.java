/*
 * Generic result callback. onSuccess carries the data, and onFailure carries a message and a
 * throwable.
 */
package com.lanvitor.support.marketMultiPic.external;

public interface MultiDataCallback<T> {
    void onSuccess(T data);

    void onFailure(String e,Throwable throwable);
}
