/*
 * Defines the operations a camera backend offers to CameraTextureView, plus a callback through
 * which recording start, stop, failure and each accepted frame are reported.
 */
package com.lanvitor.android.sdk.panoramiccamera.camera;

/**
 * 定义相机操作接口
 */
public interface ICamera {
    /**
     * 初始化摄像头
     */
    void openCamera(int width, int height);

    /**
     * textureView 尺寸变化
     */
    void sizeChanged(int width, int height);

    /**
     * 预览大小
     */
    void setVideoSize(int outputWidth, int outputHeight);

    /**
     * 关闭相机
     */
    void closeCamera();

    /**
     * 开始录像
     */
    void startRecording();

    /**
     * 结束录像
     */
    void stopRecording();

    /**
     * 闪光灯
     */
    void switchFlashlight();

    /**
     * 录制回调
     */
    void setOnRecordingCallback(OnRecordingCallback onRecordingCallback);

    /**
     * Camera2 calls onRecordStart after the repeating request is updated and onRecordFailure on an
     * access error. It calls onFrameAvailable for each frame that passes the filming and interval
     * check, before that frame is converted.
     */
    interface OnRecordingCallback {

        /**
         * 录制开始回调
         */
        void onRecordStart();

        /**
         * 录制结束回调
         */
        void onRecordStop();

        /**
         * 帧数据可用
         */
        void onFrameAvailable();

        /**
         * 录制失败
         */
        void onRecordFailure();
    }
}
