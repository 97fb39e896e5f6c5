/*
 * Generic callback: a typed result on success, or a string code plus the exception on failure.
 */
package com.velvimex.cypcloudcheck.basecomponents.interfaces;

/**
 * 类介绍:回掉接口
 **/

public interface ICommonDataCallBack<T> {
    void onSuccess(T result);
    void onFailure(String code, Exception e);
}
