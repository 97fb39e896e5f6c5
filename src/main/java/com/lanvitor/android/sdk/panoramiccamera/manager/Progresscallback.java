/*
 * Callback contract for a zip job: success with the file, failure, or percent progress.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import java.io.File;

public interface Progresscallback {
    void onSuccess(File zipFile);

    void onFailed(Exception e);

    void onProgress(int percent);
}
