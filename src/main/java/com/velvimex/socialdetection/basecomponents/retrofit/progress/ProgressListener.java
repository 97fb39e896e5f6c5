/*
 * Callback that receives the bytes read so far, the total length and a done flag.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.progress;

public interface ProgressListener {
    void onProgress(long pBytesRead, long pContentLength, boolean pDone);
}
