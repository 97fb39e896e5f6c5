/*
 * Bundles one preview frame's bytes, size and camera ID, plus an optional crop rectangle that is
 * set after construction.
 */
package com.lanvitor.android.sdk.camera;

import android.graphics.Rect;

/**
 * 封装接口数据
 *
 */
public class PreviewData {

  /**
   * 预览流数据
   */
  private byte[] mPreviewBytes;

  /**
   * 截取预览上的矩形框信息
   */
  private Rect mRect;

  /**
   * 预览宽度
   */
  private int mPreviewWidth;

  /**
   * 预览高度
   */
  private int mPreviewHeight;

  /**
   * 前后摄像头，1：前置 0：后置
   */
  private int mCameraId;

  public PreviewData(byte[] previewData, int width, int height, int cameraId) {
    this.mPreviewBytes = previewData;
    this.mPreviewWidth = width;
    this.mPreviewHeight = height;
    this.mCameraId = cameraId;
  }

  public int getPreviewWidth() {
    return mPreviewWidth;
  }

  public int getPreviewHeight() {
    return mPreviewHeight;
  }

  public Rect getRect() {
    return mRect;
  }

  public void setRect(Rect rect) {
    this.mRect = rect;
  }

  /**
   * Returns the array passed to the constructor, not a copy.
   */
  public byte[] getYuvData() {
    return this.mPreviewBytes;
  }

  /**
   * Only camera ID 1 counts as front-facing; 0 and any other value read as back.
   */
  public boolean isFacingFront() {
    return mCameraId == 1;
  }


}
