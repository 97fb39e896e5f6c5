/*
 * Supplies the address of a conversion service and a user token to callers.
 */
package com.lanvitor.android.sdk.media.core.listener;

public interface AudioTransformer {

    /**
     * 转换服务地址
     */
    String getHost();

    /**
     * 获取用户token
     */
    String getUserToken();

}
