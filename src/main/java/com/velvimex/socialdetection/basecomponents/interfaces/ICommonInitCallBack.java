/*
 * Callback for a page's first load: typed data, or a code and exception on failure.
 */
package com.velvimex.socialdetection.basecomponents.interfaces;

/**
 * 功能描述：公用的通用页面加载接口
 */
public interface ICommonInitCallBack<T> {
    void onInitSuccess(T data);

    void onInitFailure(String code, Exception e);
}
