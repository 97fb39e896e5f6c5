/*
 * Reports a load result: text on success, or a message and a possibly null exception on failure.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.model;

/**
 * 功能描述：首页层回调接口
 */
public interface IMainLoadResultCallBack {
    void onSuccess(String s);

    void onFailure(String s, Exception e);
}
