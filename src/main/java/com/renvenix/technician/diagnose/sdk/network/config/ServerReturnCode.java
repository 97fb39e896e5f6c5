/*
 * Integer result codes compared against server responses and request outcomes. Zero means success.
 * The positive values (5, 1025, 40001 and the 1000xx group) describe server-side conditions. -1
 * and the -9996 to -9999 block describe request-side failures such as timeout, exception, no
 * network or empty data. Values are compile-time constants, so callers inline them.
 */
package com.renvenix.technician.diagnose.sdk.network.config;

/**
 * Description:服务器返回数据匹配常量
 */

public final class ServerReturnCode {


    /**
     * 请求成功
     */
    public static final int SUCCESSFUL = 0;

    /**
     * 服务器返回内容解析错误
     */
    public static final int DECODE_DATA_FAIL = 5;


    /**
     * 服务器返回内容 没有数据
     */
    public static final int NO_DATA = -9996;




    /**
     * 版本不对，需要更新
     */
    public static final int VERSION_WRONG = 40001;

    /**
     * 密码错误
     */
    public static final int PWD_ERROR = 100001;

    /**
     * 没被注册
     */
    public static final int NO_REGISTERED = 100002;

    /**
     * 未知异常
     */
    public static final int EXCEPTION = -1;
    /**
     * 请求超时
     */
    public static final int TIME_OUT = -9998;
    /**
     * 请求异常
     */
    public static final int REQUEST_EXCEPTION = -9997;

    /**
     * 联网获取数据失败
     */
    public static final int NET_WORK_FAIL = -9999;

    /**
     * Sits in the same 1000xx group as PWD_ERROR and NO_REGISTERED.
     */
    public static final int PWD_ERROR_MORE = 100011;

    /**
     * 属性键值空
     */
    public static final int CODE_ERROR = 1025;

}
