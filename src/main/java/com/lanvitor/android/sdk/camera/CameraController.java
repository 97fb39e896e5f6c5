/*
 * Base for camera controllers. It holds the preview, callback, camera id, target preview size and
 * focus and capture flags that subclasses share. It declares the open, start, stop, preview,
 * capture, zoom and flash operations they implement. As the preview's surface callback it starts
 * the camera once the surface becomes available, and it does nothing on surface changes.
 */
package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.lanvitor.android.sdk.camera.interfaces.ICameraCallback;
import com.lanvitor.android.sdk.camera.views.CameraPreview;

/**
 * Camera开关和预览设置
 * 
 * 
 */
@SuppressWarnings("deprecation")
public abstract class CameraController implements CameraPreview.SurfaceCallback {
	/**
	 * Values for mCameraState, which begins at STATE_STOPPED.
	 */
	public static final int STATE_STOPPED = 0;
	public static final int STATE_STOPPING = -1;
	public static final int STATE_STARTING = 1;
	public static final int STATE_STARTED = 2;
	/**
	 * Target preview size used until setPreviewParameters supplies another.
	 */
	public static final Size DEFAULT_PREVIEW_SIZE = new Size(1280, 720); // 默认预览大小
	public CameraPreview mPreview;
	/**
	 * Set while a focus pass or a capture is in progress, and cleared when it completes or the
	 * camera stops.
	 */
	public boolean mIsAutoFocusing;
	public boolean mIsTaking;
	public Activity mActivity;
	public ICameraCallback mCameraCallback;
	/**
	 * Starts on the back camera; toggleCamera or setPreviewParameters switch it, with effect from
	 * the next open.
	 */
	public int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;// 摄像机标识
	public Size mTargetSize = DEFAULT_PREVIEW_SIZE;// 预览请求大小
	public int mCameraState = STATE_STOPPED;

	public CameraController(Activity activity) {
		this.mActivity = activity;
	}

	public void setCameraCallback(ICameraCallback callback) {
		this.mCameraCallback = callback;
	}

	public void setPreview(CameraPreview preview) {
		this.mPreview = preview;
	}

	public abstract VideoRecorderController getMediaRecorder();

	public abstract String getFlashMode();

	/**调整预览参数。*/
	public abstract void setPreviewParameters(boolean isFacingFront,
			Size targetSize);

	/**
	 * @return 预览大小
	 */
	public abstract Size getPreviewSize();

	public abstract Size getSurfaceSize();

	/**
	 * Switch camera when required.
	 */
	public abstract void toggleCamera();

	public abstract boolean isFacingFront();

	public abstract void takePicture(CameraTakePictureListener listener);

	public abstract void openCamera();

	/**
	 * 开始预览, 通过Surface的生命周期控制 <Br>
	 */
	public abstract void startCamera();

	/**
	 * 释放相机
	 */
	public abstract void stopCamera();

	public abstract void restartCamera();

	public abstract void release();

	/**
	 * 开始预览, 通过Surface的生命周期控制 <Br>
	 */
	public abstract void startPreview(TextureView sv);

	public abstract void setFlashMode(String mode);

	/**
	 * 放大，或缩小
	 * 
	 * @param zoom
	 *            范围是0-1
	 */
	public abstract void zoomCamera(float zoom);

	/**
	 * 点击事件
	 */
	public abstract void handleFocus(final View preview, MotionEvent event);

	/**
	 * The available surface triggers startCamera, which subclasses such as Camera1 skip until the
	 * preview reports ready.
	 */
	@Override
	public void onSurfaceAvailable(int width, int height) {
		startCamera();
	}

	@Override
	public void onSurfaceChanged() {
	}

	public interface CameraTakePictureListener {
		void onPictureTaken(Bitmap bmp);
	}
}
