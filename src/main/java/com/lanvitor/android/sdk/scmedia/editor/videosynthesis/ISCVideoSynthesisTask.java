/*
 * Holds the settings for a command task that turns an ordered list of still pictures and
 * transitions into a video file: output size, background picture, background music, save path and
 * callback.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

import com.lanvitor.android.sdk.scmedia.core.jni.ISCCmdTask;

public interface ISCVideoSynthesisTask extends ISCCmdTask {

    void setVideoWidth(int videoWidth);

    void setVideoHeight(int videoHeight);

    void setBgPicture(String bgPicture);

    void setBgMusic(String bgMusic);

    void setSavePath(String savePath);

    void setCallback(SCVideoSynthesisCallback callback);

    void frame(SCVideoSynthesisElement element);

    void animation(SCVideoSynthesisElement animation);

}
