/*
 * Holds a camera id and treats id 1 as the front-facing camera.
 */
package com.lanvitor.android.sdk.camera;

/**
 * 拍摄页面配置
 *
 */
public class CameraConfig {
	private int mCameraId;// 摄像头id
	private Size mPreviewSize;

	public CameraConfig(int cameraId) {
		this.mCameraId = cameraId;
	}

	public boolean isFacingFront() {
		return mCameraId == 1;
	}
}
