/*
 * Receives integer progress values forwarded by VideoStab.onProgress.
 */
package com.lanvitor.android.sdk.gray.videostab;

public interface VideoStabProgressCallback {
    void onProgress(int progress);
}
