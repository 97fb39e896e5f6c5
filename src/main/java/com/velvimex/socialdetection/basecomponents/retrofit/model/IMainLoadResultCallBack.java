/*
 * Reports either a loaded result string or a failure message with an optional exception.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.model;

public interface IMainLoadResultCallBack {
    void onSuccess(String result);
    void onFailure(String error_msg,Exception e);
}
