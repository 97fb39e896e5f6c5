/*
 * Callback that additionally receives upload progress as the current and total sizes.
 */
package com.lanvitor.android.himekaidou;

/**
 * 上传进度和结果的回调接口
 */

public interface ProgressCallback<T> extends Callback<T> {
    void onProgress(int currentSize, int totalSize);
}
