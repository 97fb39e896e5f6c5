/*
 * Sends a request for a url with string key-value pairs and reports the result to the given
 * callback.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.model;

import java.util.Map;

/**
 * 功能描述：首页更新对外接口
 */
public interface IMainLoadResultRequest<T> {
    void sendLoadResultRequest(String url, Map<String, String> map, IMainLoadResultCallBack iLoadResultCallBack);
}
