package com.lanvitor.fengche.fcmnetwork;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 通栏配置
 */
public interface MIFCNetworkConfig {

    /*这一部分做配置处理*/
    /*=========================================================================================================*/
    /*   ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓        */
    /*=========================================================================================================*/
    /*尽早完成，网络配置*/
    void fcNetworkConfig(@NonNull MIHeaderExtra iHeaderExtra, /*一些自定义拦截器*/ List<Interceptor> customInterceptorList);

    /*设置ServerTrace服务,若要开启，则需要设置实现*/
    void configServerTracePlugin(MITraceServiceAction mITraceServiceAction);


/*以下不需要Call或不想Call*/
    /*=========================================================================================================*/
    /*   ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓      ↓        */
    /*=========================================================================================================*/

    /**
     * 已过时的方法，请使用由HeaderExtra和List Interceptor提供的配置<br>
     * 不需要调用
     */
    @Deprecated
    void fcNetworkConfigCompat(@NonNull MIHeaderExtra iHeaderExtra, @NonNull OkHttpClient oldClient);


}
