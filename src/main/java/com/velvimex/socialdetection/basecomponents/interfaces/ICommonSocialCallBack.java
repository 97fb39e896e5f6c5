/*
 * Callback for draft handling: typed data on success, or a code and exception on failure.
 */
package com.velvimex.socialdetection.basecomponents.interfaces;

public interface ICommonSocialCallBack<T> {
    void onDraftSuccess(T data);
    void onDraftFailure(String code, Exception e);
}
