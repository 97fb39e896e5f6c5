/*
 * Enumerates how output video is scaled, each mode carrying an int code.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.struct;

/**
 * 输出视频缩放策略
 */

public enum VideoDisplayMode {
    SCALE(0),/*填充，拉伸.可能变形*/
    FILL(1),/*保持原比例（适配），取景。画面不变形，可能有黑边*/;

    private int displayMode;

    VideoDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * Looks up by ordinal: 0 gives SCALE, 1 gives FILL, and any other value throws.
     */
    public static VideoDisplayMode valueOf(int displayMode) {
        return values()[displayMode];
    }

    public int getDisplayMode() {
        return displayMode;
    }
}
