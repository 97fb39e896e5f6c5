package com.lanvitor.android.sdk.media.audio.model;

public enum AudioSource {

    MIC,

    CAMCORDER;

    public int getSource() {
        switch (this) {
            case CAMCORDER:
                // Matches MediaRecorder.AudioSource.CAMCORDER (5); MIC and the fallback give MIC
                // (1).
                return 5;
            case MIC:
            default:
                return 1;
        }
    }

}
