package com.lanvitor.android.sdk.scmedia.uploader;

/**
 * <p>上传任务状态变化回调.</p>
 */
public interface ISCUploadCallback {

    /**
     * 状态变化后的回调
     */
    void onStatusChange(final SCUploadStatusInfo info);

}
