package com.lanvitor.android.sdk.scmedia.api.recorder;

import com.lanvitor.android.sdk.scmedia.api.effect.BaseEffect;

/**
 * Recording facade; a built instance already has preview view, output path and media info
 * configured.
 */
public interface ISCMediaRecorder {
    /**
     * 录制时video的清晰度
     */
    enum RecordVideoQuality {
        //最清晰
        VERYHIGHT,
        //高清晰
        HIGHT,
        //中清晰
        MEDIUM,
        //低清晰
        LOW,
        //极低清晰
        POOR,
        //最差清晰
        EXTRAPOOR,
    }

    /**
     * Only FRONT maps to the front camera; any other value, including null, selects the back
     * camera.
     */
    enum RecordCameraPosition {
        FRONT,
        BACK
    }

    /**
     * Mapped one to one onto the recorder's flash types by switchTorchMode.
     */
    enum RecordTorchMode {
        OFF, ON, AUTO, TORCH
    }

    /**
     * 切换闪光灯模式
     *
     * @param recordTorchMode 闪光灯模式
     */
    void switchTorchMode(RecordTorchMode recordTorchMode);

    /**
     * 切换摄像头
     */
    void switchCamera();

    /**
     * 录制开始
     */
    void startRecording();

    /**
     * 录制开始。会在录制达到最大时长时停止
     *
     * @param maxDurationSeconds 略大于此值的时候停止
     */
    void startRecordingWithMaxDuration(float maxDurationSeconds);

    /**
     * 录制停止
     */
    void stopRecording();

    /**
     * Starts the camera preview into the display view given to the builder.
     */
    void startPreview();

    void stopPreview();

    /**
     * 应用滤镜效果
     *
     * @param colorFilterModel 滤镜模型
     */
    void applyFilter(BaseEffect colorFilterModel);

    /**
     * 删除一样效果
     *
     * @param baseEffect 要删除的效果
     */
    void deleteFilter(BaseEffect baseEffect);

    /**
     * 更换视图尺
     *
     * @param videoWidth  视频宽
     * @param videoHeight 视频高
     */
    void changeVideoSize(int videoWidth, int videoHeight);

    /**
     * Releases the underlying recorder; other calls after this are not guarded in SCMediaRecorder.
     */
    void destroyRecorder();

    /**
     * Tears down and rebuilds the recorder with the current size, camera and output settings.
     */
    void reset();
}
