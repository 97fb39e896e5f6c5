/*
 * Callback contract for a download's outcome: progress as a percentage, completion with the saved
 * file path, or an error with one of the five codes below.
 */
package com.lanvitor.android.sdk.scmedia.cache.proxy.download;

public interface OnDownloadListener {
    int ERROR_CODE_ERROR = 0;
    int ERROR_CODE_CANCELED = 1;
    int ERROR_CODE_FILE_BUSY = 2;
    int ERROR_CODE_SAME_TASK_BUSY = 3;
    int ERROR_CODE_PRE_ALLOCATE_FAILED = 4;

    void onProgress(String url, int percent); // percent [0-100]
    void onComplete(String url, String filePath);
    void onError(int code, String msg);
}
