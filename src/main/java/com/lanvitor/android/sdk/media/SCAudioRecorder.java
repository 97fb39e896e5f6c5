package com.lanvitor.android.sdk.media;

import android.text.TextUtils;

import com.lanvitor.android.sdk.media.core.listener.AudioTransformer;

/**
 * Settings of the audio recorder. Recordings go to the upload endpoint of the file server that
 * the app's audio transformer names (BaseApplication sets it up through SCPicker).
 */
public class SCAudioRecorder {

    private static final SCAudioRecorder INSTANCE = new SCAudioRecorder();

    /**
     * One shared instance; it holds no state and reads the transformer anew on each call.
     */
    public static SCAudioRecorder with() {
        return INSTANCE;
    }

    /** The file server's upload url, or null while no audio transformer names a host. */
    public String getUploadHost() {
        AudioTransformer transformer = SCPicker.with().getAudioTransformer();
        if (transformer == null || TextUtils.isEmpty(transformer.getHost())) {
            return null;
        }
        // For a host H the url is H/upload/aliyun.
        return transformer.getHost() + "/upload/aliyun";
    }
}
