/*
 * Callback that receives the total bytes downloaded so far, summed over all threads.
 */
package com.velvimex.core.base.apkdownload;

public interface DownloadListener {
    void onDownload(int size);
}
