/*
 * Callback interface reporting, per tag, whether an exception upload succeeded and its result.
 */
package com.lanvitor.android.sdk.cuckoo.interfaces;

/**
 * 异常上报回调
 */
public interface ExceptionUploadCallback {
    void onUploadComplete(String tag, boolean success, String result);
}
