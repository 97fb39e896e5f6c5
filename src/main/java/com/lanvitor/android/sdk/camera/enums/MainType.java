/*
 * Enumerates the camera modes a plugin can declare as its main type.
 */
package com.lanvitor.android.sdk.camera.enums;

public enum MainType {
    /**
     * 扫码
     */
    TYPE_SCAN,
    /**
     * 拍照
     */
    TYPE_TAKE_PICTURE,
    /**
     * AR
     */
    TYPE_AR,
    /**
     * 拍照&扫码
     */
    TYPE_TAKE_SCAN,
    TYPE_RECORD_VIDEO,//录制视频
}
