package com.lanvitor.android.sdk.media.core.listener;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

/**
 * process listener
 */
public interface OnProcessorListener {

    /**
     * process starts, update the ui logo
     */
    void onStart(MediaEntity media);

    /**
     * the process is in progress, and the UI needs to update the progress at this time.
     */
    void onProgress(int progress);

    /**
     * process ends and updates the UI status
     *
     * @param result outputPath data and status
     */
    void onSuccess(MediaEntity result);

    /**
     * process failed
     *
     * @param reason failure reason
     */
    void onFailed(String reason);

}
