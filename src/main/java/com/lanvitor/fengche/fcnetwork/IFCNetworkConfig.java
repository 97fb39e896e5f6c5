package com.lanvitor.fengche.fcnetwork;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.Interceptor;

public interface IFCNetworkConfig {
    /**
     * 注册调用方的Header配置和外部拦截
     * @param headerExtra 调用者提供了的Header信息和Token获取的实现
     * @param interceptors 需要添加在OkHttp上的拦截器 可以为Null
     */
    void fcNetworkConfig(@NonNull IHeaderExtra headerExtra, List<Interceptor> interceptors);
}
