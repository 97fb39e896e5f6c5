package com.lanvitor.android.sdk.scmedia.api.editor.listener;

/**
 * Progress of composing (exporting) an edited video.
 */
public interface IComposeCallBack {

    void onComposeError(int errorCode);

    void onComposeProgress(int progress);

    void onComposeCompleted();
}
