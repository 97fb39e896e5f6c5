/*
 * Reports a download's progress, its finished file path, or a failure message.
 */
package com.lanvitor.support.marketvideo.utils;

public interface DownloadCallback {
    void onSuccess(String absPath);

    void onProgress(int progress);

    void onFailed(String msg);
}
