/*
 * Holds the results of the log upload and the screenshot upload until both are known, then reports
 * them through one ExceptionUploadCallback. The trackId is kept as set and passed along when the
 * report fires. An empty trackId is reported at once as a failure with an empty image URL.
 */
package com.lanvitor.android.sdk.cuckoo.collect.plugin;

import com.lanvitor.android.sdk.cuckoo.interfaces.ExceptionUploadCallback;

/**
 * 监听上传结果：在日志上传完成和截屏上传完成后，将trackId、截屏Url以及日志是否上传成功用ExceptionUploadCallback回调出去。
 * trackId为空字符串时直接回调失败。
 */
public class ExceptionUploadCallbackWrapper {

    private ExceptionUploadCallback callback;


    //当本结果还未刷新时，值为-1
    private int uploadLogFileSuccess = -1;
    private String screenshotImgUrl = null;
    private String trackId = null;


    public ExceptionUploadCallbackWrapper(ExceptionUploadCallback callback) {
        this.callback = callback;
    }


    public void sendUploadFile(boolean success) {

        uploadLogFileSuccess = (success) ? 1 : 0;

        // The report fires from whichever of sendUploadFile or sendScreenshot arrives second. For
        // example, a URL arrives first while the flag is -1, so nothing happens. Then
        // sendUploadFile(true) sets the flag to 1 and the report goes out with success true. Any
        // later call of either method reports again.
        if (screenshotImgUrl != null && uploadLogFileSuccess != -1 && callback != null) {
            callback.onUploadComplete(trackId, uploadLogFileSuccess == 1, screenshotImgUrl);
        }
    }

    public void sendScreenshot(String url) {
        screenshotImgUrl = url;

        if (screenshotImgUrl != null && uploadLogFileSuccess != -1 && callback != null) {
            callback.onUploadComplete(trackId, uploadLogFileSuccess == 1, screenshotImgUrl);
        }
    }

    public void sendTrackId(String trackId) {
        this.trackId = trackId;

        // Only the empty string reports here. Null or any other trackId is just stored for the
        // report made by the upload methods.
        if ("".equals(trackId)) {
            if (callback != null) {
                callback.onUploadComplete(trackId, false, "");
            }
        }

    }
}
