package com.lanvitor.android.sdk.media.core.model;

import android.text.TextUtils;

/**
 * The kinds of media the picker handles. Each kind is a fixed int, so callers compare with ==.
 */
public final class MimeType {

    /**
     * PhoenixOption and MediaEntity store these ints, so changing one changes the meaning of every
     * stored kind.
     */
    private static final int ALL = 0;
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;
    private static final int AUDIO = 3;

    private MimeType() {
    }

    public static int ofAll() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    public static int ofAudio() {
        return AUDIO;
    }

    /** Whether the path is an http or https url rather than a local file. */
    public static boolean isHttp(String path) {
        return !TextUtils.isEmpty(path) && path.toLowerCase().startsWith("http");
    }
}
