/*
 * Receives a task's progress percentage, its saved file path, or its error code.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

public interface SCVideoSynthesisCallback {

    void onProgress(int frameNumber);

    void onCompletion(String savePath);

    void onError(int errorType);

}
