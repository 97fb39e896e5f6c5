package com.lanvitor.fengche.fcmnetwork;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

/**
 * needMsgConverter returning true stops multipart requests from being supported.
 */
public interface MITraceServiceAction {

    /**
     * 是否需要提供msg字段（此字段一般用来定位服务器的内部错误）
     *
     * @return true：需要，但是会导致不支持MulitPart请求形式； false：不需要
     */
    boolean needMsgConverter();

    /**
     * 解析ServerTrace信息的实现接口，一般用来弹框显示
     *
     * @param traceId 从服务器解析的追踪ID
     * @param msg     从服务器解析的错误信息
     */
    @MainThread
    void parseServerTraceInfo(String traceId, @Nullable String msg);
}
