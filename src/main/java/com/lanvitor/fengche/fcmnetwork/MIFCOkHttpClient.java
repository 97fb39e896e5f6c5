/*
 * Contract for an OkHttpClient provider. It accepts extra headers and interceptors, can be reset,
 * and exposes the client along with the app type and token strings.
 */
package com.lanvitor.fengche.fcmnetwork;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.fcmnetwork.param.MHeaderMap;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OkHttp的客户端
 */
public interface MIFCOkHttpClient {


    void registerExtHeader(@NonNull MHeaderMap extOkHttpHeaderMap);

    //重置
    void resetFcOkHttpClient();

    OkHttpClient getOkHttpClientInstance();

    //再添加拦截器
    void addExtraInterceptor(List<Interceptor> extraInterceptorList);

    String getAppType();

    String getToken();


}
