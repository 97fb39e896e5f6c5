/*
 * Callback for a request result: typed data on success, or a code and exception on failure.
 */
package com.velvimex.socialdetection.basecomponents.interfaces;

/**
 * 功能描述：公用的通用页面请求结果接口
 **/
public interface ICommonDataCallBack<T> {
    void onSuccess(T data);

    void onFailure(String code, Exception e);
}
