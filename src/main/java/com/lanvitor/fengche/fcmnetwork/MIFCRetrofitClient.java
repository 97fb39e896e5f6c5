package com.lanvitor.fengche.fcmnetwork;

import androidx.annotation.NonNull;

import com.google.gson.TypeAdapterFactory;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Gives Retrofit clients keyed by base URL; the clear methods drop those kept instances.
 */
public interface MIFCRetrofitClient {


    /**
     * 得到一个Retrofit客户端的实例代理
     * 强制
     *
     * @param baseUrl 服务器baseUrl
     * @return 返回retrofit代理
     */
    @NonNull
    Retrofit getFCRetrofitClient(@NonNull String baseUrl);

    /**
     * 得到一个Retrofit客户端的实例代理
     * p.s.  requestAdptFactory和响应的Converter是自动关联的
     *
     * @param baseUrl                服务器baseUrl
     * @param requestAdptFactory     请求适配工厂（RxJava相关的需要提供）
     * @param responseConverterArray 自定义的响应适配器工厂（Gson相关的）
     * @return 返回retrofit代理
     */
    Retrofit getFCRetrofitClient(@NonNull String baseUrl, TypeAdapterFactory[] responseConverterArray, CallAdapter.Factory requestAdptFactory);


    /**
     * 得到一个Retrofit客户端的实例代理
     * 除了自动添加Gson响应适配器，其他使用上层默认配置
     *
     * @param baseUrl 服务器baseUrl
     * @return 返回retrofit代理
     */
    @NonNull
    Retrofit getFCRetrofitClient(@NonNull String baseUrl, CallAdapter.Factory requestAdptFactory);

    /**
     * 当创建的FC Retrofit客户端很多时，合适时机调用本方法清除
     *
     * @param specifiedBaseUrl 清除指定的Retrofit本地维护实例
     */
    void clearOldRetrofitInstance(@NonNull String specifiedBaseUrl);

    /**
     * 清除所有的本地维护的FC Retrofit客户端
     */
    void clearAllOldRetrofitInstance();
}
