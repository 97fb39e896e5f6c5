package com.lanvitor.android.sdk.camera;

import android.hardware.Camera;
import android.view.TextureView;

import com.lanvitor.android.sdk.camera.views.CameraPreview;

/**
 * 相机的生命周期管理
 */
public interface CameraLifecycle extends CameraPreview.SurfaceCallback,
    Camera.PreviewCallback, Camera.ErrorCallback, Camera.AutoFocusCallback {

  /**
   * 打开相机
   */
  void onOpenCamera();

  /**
   * 释放相机
   */
  void onRelease();

  /**
   * 重启相机
   */
  void onRestartCamera();

  /**
   * 相机继续预览
   */
  void onStartCamera();

  /**
   * 相机开始预览
   *
   * @param textureView 预览的View
   */
  void onStartPreview(TextureView textureView);

  /**
   * 相机暂停预览
   */
  void onStopCamera();

  /**
   * 相机切换前置或者后置
   *
   * @param cameraId 反转视频摄像头Id
   */
  void onSwitchCamera(int cameraId);

  /**
   * 切换闪光灯模式
   *
   * @param mode 闪光灯模式
   */
  void onSwitchFlashMode(String mode);

  /**
   * 相机兼容缩放
   * @param percent 放大倍数
   */
  void onZoomCamera(float percent);

}
