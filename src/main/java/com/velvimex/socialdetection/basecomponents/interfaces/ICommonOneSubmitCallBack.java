/*
 * Callback for one submit: typed data on success, while failure hands back an untyped Object plus
 * the exception.
 */
package com.velvimex.socialdetection.basecomponents.interfaces;

public interface ICommonOneSubmitCallBack<T> {
    void onSuccess(T data);
    void onFailure(Object data, Exception e);
}
