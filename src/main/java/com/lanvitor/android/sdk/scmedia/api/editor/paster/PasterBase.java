package com.lanvitor.android.sdk.scmedia.api.editor.paster;

/**
 * Something laid over the video for a time: from startTime for duration (seconds).
 */
public class PasterBase {
    /**
     * Whole seconds only, so timings finer than a second cannot be held.
     */
    public int startTime;
    public int duration;
}
