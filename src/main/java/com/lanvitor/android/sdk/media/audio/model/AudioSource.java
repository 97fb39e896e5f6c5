/*
 * Converts a source choice into the MediaRecorder.AudioSource constant, with MIC as the fallback
 * branch for any unmatched value.
 */
package com.lanvitor.android.sdk.media.audio.model;

import android.media.MediaRecorder;

public enum AudioSource {

    MIC,

    CAMCORDER;

    public int getSource() {
        switch (this) {
            case CAMCORDER:
                return MediaRecorder.AudioSource.CAMCORDER;
            case MIC:
            default:
                return MediaRecorder.AudioSource.MIC;
        }
    }

}
