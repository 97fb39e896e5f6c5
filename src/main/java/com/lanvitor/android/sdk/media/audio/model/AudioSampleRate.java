package com.lanvitor.android.sdk.media.audio.model;

/**
 * Sample rates the recorder can use, in Hz.
 */
public enum AudioSampleRate {
    HZ_8000,
    HZ_16000,
    HZ_44100;

    public int getSampleRate() {
        switch (this) {
            case HZ_8000:
                return 8000;
            case HZ_44100:
                return 44100;
            // 16000 shares the default branch, the rate used for any constant without its own
            // case.
            case HZ_16000:
            default:
                return 16000;
        }
    }
}
