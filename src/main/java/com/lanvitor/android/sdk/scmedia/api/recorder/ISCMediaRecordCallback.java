package com.lanvitor.android.sdk.scmedia.api.recorder;

/**
 * Callbacks arrive from the recorder's RecordCallback; all durations passed here are milliseconds,
 * including the parameter named in seconds.
 */
public interface ISCMediaRecordCallback {
    /**
     * 当前录制进度，以毫秒为单位
     *
     * @param recordDurationProgress 已录制时长
     */
    void onRecordDurationProgress(float recordDurationProgress);

    /**
     * 当前录制完成
     *
     * @param stopRecordingPath     录制的文件地址
     * @param recordDurationSeconds 当前录制时长，以毫秒为单位
     */
    void onStopRecording(String stopRecordingPath, float recordDurationSeconds);

    /**
     * 开始预览时触发此回调
     */
    void onStartPreview();

    /**
     * 当录制意外错误时触发
     */
    void onRecordError();
}
