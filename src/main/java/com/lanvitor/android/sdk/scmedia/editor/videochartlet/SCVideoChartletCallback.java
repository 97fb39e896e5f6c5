package com.lanvitor.android.sdk.scmedia.editor.videochartlet;

/**
 * Receives the results of a chartlet synthesis. Calls are skipped once the task has been
 * cancelled.
 */
public interface SCVideoChartletCallback {
    /**
     * 媒体合成完成时回调
     *
     * @param outputPath 生成的视频路径
     */
    void onCompletion(String outputPath);

    /**
     * 媒体合成错误
     *
     * @param errorType 错误类型
     */
    void onError(int errorType);

    /**
     * 合成进度
     *
     * @param progressType 当前进度
     */
    void onProgress(int progressType);

}
