package com.lanvitor.android.sdk.media.core.listener;

/**
 * 上传接口
 */
public interface MediaUploader {

    /**
     * 上传服务地址
     */
    String getHost();
}
