package com.lanvitor.android.sdk.cuckoo.interfaces;

/**
 * 上报结果回调: the track id, whether the log file went up, and the screenshot's url ("" if none).
 * It is the same callback as {@link ExceptionUploadCallback}, under the name the newer callers use.
 */
public interface CommonUploadCallBack extends ExceptionUploadCallback {
}
