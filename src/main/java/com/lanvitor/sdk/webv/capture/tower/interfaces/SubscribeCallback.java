package com.lanvitor.sdk.webv.capture.tower.interfaces;

import java.util.Map;

/**
 *
 * 事件回调
 */

public interface SubscribeCallback {

    /**
     * 接收通知
     *
     * @param params 参数列表
     */
    void call(Map<String, String> params);
}
