package com.lanvitor.android.sdk.scmedia.core;

/**
 * Kinds the media SDK chooses between.
 */
public class SCMediaType {

    /**
     * Which player engine plays a video.
     */
    public enum PlayerType {
        SYSTEM_MEDIA_PLAYER,
        SC_MEDIA_PLAYER
    }

    /**
     * The transition between two frames of a synthesised video.
     */
    public enum VideoSynthesisAnimationType {
        PULL_DOWN,
        DISSOLVE,
        FADE,
        MOVE_IN,
        MULTI
    }
}
