package com.lanvitor.sdk.webv.capture.tower.interfaces;

import java.util.Map;

/**
 * Tower 的模拟
 *
 */

public interface ITowerEmulation {
    /**
     * 初始化接口
     */
    void onCreate();

    /**
     * 订阅回调
     *
     * @param aliasName 别名
     * @param callback  回调
     */
    void subscribe(String aliasName, SubscribeCallback callback);

    /**
     * 设置处理结果
     *
     * @param aliasName 别名
     * @param param     处理结果
     */
    void setResult(String aliasName, Map<String, Object> param);

    /**
     * 销毁
     */
    void onDestroy();
}
