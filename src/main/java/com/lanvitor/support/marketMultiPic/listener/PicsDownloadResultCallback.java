/*
 * Reports a download outcome as one boolean, true for success.
 */
package com.lanvitor.support.marketMultiPic.listener;

public interface PicsDownloadResultCallback {
    void downloadResult(boolean isSuccess);
}
