package com.lanvitor.android.sdk.camera;

import com.lanvitor.android.sdk.camera.model.VideoModel;

public interface VideoRecorderController {

  /**
   * 停止录制并舍去已录制的视频文件
   */
  void cancelRecord();

  /**
   * 获取录制回调
   * @return listener
   */
  RecordListener getRecordListener();

  /**
   * 判断是否正在录制
   * @return true：录制中 false：未录制
   */
  boolean isRecord();

  /**
   * 暂停录制
   */
  void pauseRecord();

  /**
   * 开始录制
   */
  void startRecord();

  /**
   * 继续录制
   */
  void resumeRecord();

  /**
   * 设置录制最大时常
   * @param maxDuration 时长，单位秒
   */
  void setMaxDuration(int maxDuration);

  /**
   * 设置录制回调
   * @param recordListener 回调
   */
  void setRecordListener(RecordListener recordListener);

  /**
   * 停止录制并生成视频（截取一帧为封面）
   * @return 视频
   */
  VideoModel stopRecord();

  /**
   * 切换前置、后置摄像头
   */
  void toggleCamera();

  /**
   * Callbacks from the recorder. The time callback is delivered on the main thread.
   */
  interface RecordListener {

    /**
     * 录制时长变化回调
     * @param duration 录制时长
     */
    void onTimeChanged(int duration);

    /**
     * 达到录制最大时长回调
     */
    void onVideoReachMaxTime();

    /**
     * 录制完成回调
     * @param video 视频
     */
    void onRecordFinished(VideoModel video);

  }

}
