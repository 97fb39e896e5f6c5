package com.lanvitor.android.sdk.scmedia.uploader.videocompress;

/**
 * 压缩回调状态
 */
public interface SCVideoCompressCallback {
    /**
     * 压缩进度
     *
     * @param progress 压缩进度(0-100)
     */
    void onProgress(int progress);

    /**
     * 压缩完成
     *
     * @param savePath 压缩后的文件路径
     */
    void onCompletion(String savePath);

    /**
     * 压缩错误
     *
     * @param errorCode 错误码
     */
    void onError(int errorCode);
}
