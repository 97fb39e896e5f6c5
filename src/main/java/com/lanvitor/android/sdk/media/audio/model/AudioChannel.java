package com.lanvitor.android.sdk.media.audio.model;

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
                // Matches AudioFormat.CHANNEL_IN_MONO (16); any other value falls back to
                // CHANNEL_IN_STEREO (12).
                return 16;
            case STEREO:
            default:
                return 12;
        }
    }
}
