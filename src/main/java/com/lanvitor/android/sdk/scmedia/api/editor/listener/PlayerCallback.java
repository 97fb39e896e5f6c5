package com.lanvitor.android.sdk.scmedia.api.editor.listener;

/**
 * Playback events of an editor's preview; times in milliseconds.
 */
public interface PlayerCallback {

    void onDataReady();

    void onProgress(long position, long duration);

    void onCompleted();

    void onError(int errorCode);
}
