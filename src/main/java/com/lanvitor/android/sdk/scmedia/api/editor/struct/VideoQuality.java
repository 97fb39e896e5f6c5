package com.lanvitor.android.sdk.scmedia.api.editor.struct;

/**
 * 视频输出质量
 */

public enum VideoQuality {
    /**
     * super standard definition
     */
    SSD,

    HD,

    SD,

    LD,

    /**
     * practical definition
     */
    PD,

    /**
     * extremely practical definition
     */
    EPD,

    /**
     * Entry order fixes each ordinal, so reordering changes any ordinal-based mapping.
     */
    ;
}
