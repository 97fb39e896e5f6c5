/*
 * Contract for the shared OkHttpClient: merge default headers, append interceptors, rebuild the
 * client after builder changes, fetch the client, and read the current dynamic token; FCNetwork
 * implements it.
 */
package com.lanvitor.fengche.fcnetwork;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface IFCOkHttpClient {
    void registerExtHeader(@NonNull HeaderMap headerMap);

    /**
     * 追加Interceptor
     */
    void addExtraInterceptor(List<Interceptor> interceptors);

    /**
     * 每当 OkHTTPClient 的Builder中的配置信息有变化时,需要重置当前的OkHttpClient
     */
    void resetFcOkHttpClient();

    /**
     * return a custom OkHttpClient Instance
     */
    OkHttpClient getOkHttpClientInstance();

    String getToken();
}
