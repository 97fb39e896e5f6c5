/*
 * Contract through which the host app supplies token, version, app name and debug flag.
 */
package com.lanvitor.android.sdk.network;

/**
 * 定义额外的网络所需信息
 *
 */

public interface NetworkInterface {

    /**
     * 当前登陆用户的token，主要用于header的请求，如果不需要可不实现
     */
    String getToken();

    String getVersion();

    String getAppName();

    boolean isDebug();

}
