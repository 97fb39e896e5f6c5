/*
 * Converts a channel choice into the AudioFormat input mask; MONO gives CHANNEL_IN_MONO and every
 * other value gives CHANNEL_IN_STEREO.
 */
package com.lanvitor.android.sdk.media.audio.model;

import android.media.AudioFormat;

public enum AudioChannel {

    /**
     * 立体声
     */
    STEREO,

    /**
     * 单通道,单声道
     */
    MONO;

    public int getChannel() {
        switch (this) {
            case MONO:
                return AudioFormat.CHANNEL_IN_MONO;
            case STEREO:
            default:
                return AudioFormat.CHANNEL_IN_STEREO;
        }
    }
}
