package com.lanvitor.fengche.fcnetwork;

import androidx.annotation.NonNull;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public interface IFCRetrofitClient {
    /**
     * 每当 OkHTTPClient 的Builder中的配置信息有变化时,需要重置当前的旧Retrofit实例
     */
    void clearAllOldRetrofitInstance();

    /**
     * 重置当前的旧Retrofit实例
     */
    void clearOldRetrofitInstance(@NonNull String hostUrl);

    /**
     * generate or get a Retrofit Object
     * Gson Factory: default
     * Call adapt Factory:default
     */
    @NonNull
    Retrofit getFCRetrofitClient(@NonNull String hostUrl);

    /**
     * generate or get a Retrofit Object
     * Gson Factory: default
     * Call adapt Factory: special
     *
     * @param callAdapterFactory Extra a custom Call adapt Factory for Retrofit
     */
    @NonNull
    Retrofit getFCRetrofitClient(@NonNull String hostUrl, CallAdapter.Factory callAdapterFactory);

    /**
     * generate or get a Retrofit Object
     * Gson Factory: special
     * Call adapt Factory:default
     *
     * @param converterFactory Retrofit Converter.Factory
     */
    @NonNull
    Retrofit getFCRetrofitClient(@NonNull String hostUrl, Converter.Factory converterFactory);

    /**
     * generate or get a Retrofit Object
     * Gson Factory: special
     * Call adapt Factory: special
     * @param converterFactory Retrofit Converter.Factory
     * @param callAdapterFactory Extra a custom Call adapt Factory for Retrofit
     */
    @NonNull
    Retrofit getFCRetrofitClient(@NonNull String hostUrl, Converter.Factory converterFactory,
                                 CallAdapter.Factory callAdapterFactory);
}
