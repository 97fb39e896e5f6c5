package com.lanvitor.android.sdk.scmedia.api.editor.struct;

/**
 * 制作／输出的视频格式
 */

public enum MediaType {
    /**
     * Order matters to any code that relies on ordinal(); add new values only at the end.
     */
    ANY_IMAGE_TYPE/*图片*/, ANY_VIDEO_TYPE/*视频*/, ANY_AUDIO_TYPE/*音频*/
}
