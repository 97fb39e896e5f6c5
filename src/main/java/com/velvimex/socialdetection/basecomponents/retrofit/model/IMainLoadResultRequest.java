/*
 * Sends a request to an address with a parameter map and answers through the given callback.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.model;

import java.util.Map;

public interface IMainLoadResultRequest<T> {
   void  sendLoadResultRequest(String addressUrl, Map<String, String> map,IMainLoadResultCallBack iMainLoadResultCallBack);
}
