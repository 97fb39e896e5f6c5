/*
 * Drives a device camera through the legacy android.hardware.Camera API for a TextureView preview,
 * still photos and video recording. startCamera opens the camera, picking preview and picture
 * sizes and the display orientation. It then queues three NV21 callback buffers, attaches the
 * texture and starts preview. Finally it scales the TextureView with a matrix so the target aspect
 * ratio fits the surface. Preview frames, errors and autofocus results come back to this object,
 * and frames are forwarded to the ICameraCallback. stopCamera releases the camera and nulls
 * mCamera, and toggleCamera, setPreviewParameters and restartCamera are built as a stop followed
 * by a start, while mIsAutoFocusing and mIsTaking guard overlapping focus and capture requests.
 */
package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.camera.interfaces.ICameraCallback;
import com.lanvitor.android.sdk.camera.views.CameraPreview;
import com.lanvitor.android.sdk.camera.views.TextureCameraPreview;

import java.util.List;

/**
 * Camera接口预览和拍摄实现类
 *
 */
@SuppressWarnings("deprecation")
@NBSInstrumented
public class Camera1 extends BaseCameraController {
	private Camera mCamera;
	/**
	 * Display orientation in degrees, where -1 means not yet computed; openCamera fills it once
	 * from getOrientation and keeps that value for later opens, including after a camera toggle.
	 */
	private int orientation = -1;
	/**
	 * Remembered flash mode, applied to the back camera on every open; the front camera is always
	 * opened with flash off.
	 */
	private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
	/**
	 * Chosen in openCamera; the preview size also sizes the NV21 callback buffers, and the picture
	 * size drives the decode sample size.
	 */
	private int mPreviewWidth, mPreviewHeight, mPictureWidth, mPictureHeight;
	private float mZoomValue;
	private VideoRecorder videoRecorder;

	public Camera1(Activity activity) {
		super(activity);
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		super.onAutoFocus(success, camera);
		// Cleared after the base handling so the next autoFocus call starts a new pass without
		// cancelling first.
		mIsAutoFocusing = false;
	}

	public void autoFocus() {
		try {
			// 只要点屏幕就调用autoFocus并不是很好，故要先判断一下是否在对焦过程中
			if (mIsAutoFocusing) {
				mCamera.cancelAutoFocus();
			}
			// The flag is set before the request and cleared again in onAutoFocus; any exception
			// from the camera here is swallowed.
			if (mCamera != null) {
				mIsAutoFocusing = true;
				mCamera.autoFocus(this);
			}
		} catch (Exception e) {
			//failure silently
		}
	}

	@Override
	public void onError(int error, Camera camera) {
		super.onError(error, camera);
	}

	@Override
	public void setFlashMode(String flashMode) {
		super.setFlashMode(flashMode);
		// Stored even with no open camera so the next openCamera applies it; with an open camera
		// the parameters are read, changed and written back at once.
		mFlashMode = flashMode;
		if (mCamera != null) {
			Camera.Parameters params = mCamera.getParameters();
			params.setFlashMode(flashMode);
			mCamera.setParameters(params);
		}
	}

	@Override
	public boolean isFacingFront() {
		return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	@Override
	public String getFlashMode() {
		return mFlashMode;
	}

	@Override
	public void setPreviewParameters(boolean isFacingFront, Size targetSize) {
		// Both values take effect on the next open, so an already open camera is stopped and
		// started again right away.
		this.mTargetSize = targetSize;
		mCameraId = isFacingFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		if (mCamera != null) {
			stopCamera();
			startCamera();
		}
	}

	@Override
	public Size getPreviewSize() {
		return new Size(mPreviewWidth, mPreviewHeight);
	}

	@Override
	public Size getSurfaceSize() {
		return mPreview.getSurfaceSize();
	}

	@Override
	public void startCamera() {
		super.startCamera();
		// Nothing beyond the base call happens until the preview surface is ready and the preview
		// is TextureView based; onSurfaceAvailable calls back into startCamera once it is.
		if (mPreview.isReady() && mPreview instanceof TextureCameraPreview) {
			final TextureView textureView = ((TextureCameraPreview) mPreview).getView();
			startPreview(((TextureCameraPreview) mPreview).getView());
			resetPreviewMatrix(textureView);
			// An idle recorder is reset onto the newly opened camera, while a recording in
			// progress is left alone.
			if (videoRecorder != null && !videoRecorder.isRecord()) {
				videoRecorder.resetMediaRecorder(mCamera);
			}
		}
	}

	/**
	 * Scales the TextureView so the target's aspect ratio fits the surface. previewRatio compares
	 * the surface's short-to-long ratio with the target's: a 1080x2340 portrait surface with
	 * target 1280x720 gives 1080*1280/720/2340 ≈ 0.82, while 1080x1920 gives exactly 1 and returns
	 * with no transform.
	 */
	private void resetPreviewMatrix(TextureView textureView) {
		int width, height;
		float ratio, previewRatio;
		Size surfaceSize = mPreview.getSurfaceSize();
		width = surfaceSize.width;
		height = surfaceSize.height;
		if (width > height) {
			previewRatio = height * 1.0f * mTargetSize.width / width / mTargetSize.height;
		} else {
			previewRatio = width * 1.0f * mTargetSize.width / mTargetSize.height / height;
		}
		ratio = previewRatio;
		int compare = Float.compare(ratio, 1.0f);
		if (compare == 0) {
			return;
		} else {
			Matrix matrix = new Matrix();
			// Integer division, so 1280x720 passes (80 == 80). For these previews a ratio above 1
			// stretches height from the top edge, and one below 1 scales both axes by 1/ratio
			// around the centre, about 1.22 for the 0.82 case.
			if (mPreviewWidth / 16 == mPreviewHeight / 9) {// 宽高比16:9的系统处理不一样
				if (compare == 1) {
					matrix.setScale(1, ratio, width / 2, 0);
				} else {
					matrix.setScale(1 / ratio, 1 / ratio, width / 2, height / 2);
				}
			} else if (width > height) {
				// Other previews stretch the long axis: landscape scales x from the left edge,
				// portrait scales y from the top edge.
				matrix.setScale(ratio, 1, 0, height / 2);
			} else {
				matrix.setScale(1, ratio, width / 2, 0);
			}
			textureView.setTransform(matrix);
		}
	}

	@Override
	public void startPreview(TextureView textureView) {
		super.startPreview(textureView);
		// Opens lazily so this method also works when openCamera was not called first.
		if (mCamera == null) {
			openCamera();
		}
		if (mCamera != null && textureView != null) {
			try {
				// Each buffer holds one NV21 frame of width*height*3/2 bytes (12 bits per pixel),
				// e.g. 1,382,400 bytes at 1280x720, so setPreviewCallbackWithBuffer can deliver
				// frames without a new allocation per frame.
				mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
				mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
				mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
				mCamera.setPreviewCallbackWithBuffer(this);
				mCamera.setPreviewTexture(textureView.getSurfaceTexture());
				mCamera.setDisplayOrientation(orientation);
				mCamera.startPreview();
				// Only the back camera gets an initial focus pass; the front camera is opened
				// without a focus mode.
				if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
					mCamera.autoFocus(this);
			} catch (Exception e) {
				// Local copy so the null check and the call see the same listener.
				ICameraCallback callback = mCameraCallback;
				if (callback != null) {
					callback.onCameraError();
				}
				e.printStackTrace();
			}
		}
	}

	@Override
	public void openCamera() {
		super.openCamera();
		try {
			// Reuses an open camera; otherwise opens the id set by the facing methods.
			if (mCamera == null) {
				mCamera = Camera.open(mCameraId);
			}
			mCamera.setErrorCallback(this);
			Camera.Parameters parameters = mCamera.getParameters();
			if (parameters != null) {
				List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
				// The preview size is matched against mTargetSize, and the picture size is then
				// matched against that preview size, so both share its aspect ratio.
				Size preferredResolution = getCameraPreferredResolution(sizes, mTargetSize);
				mPreviewWidth = preferredResolution.width;
				mPreviewHeight = preferredResolution.height;
				// NV21 is the format the buffer size in startPreview assumes.
				parameters.setPreviewFormat(ImageFormat.NV21);
				parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
				if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				} else {
					parameters.setFlashMode(mFlashMode);
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				}
				List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
				preferredResolution = getCameraPreferredResolution(pictureSizes, new Size(mPreviewWidth, mPreviewHeight));
				mPictureWidth = preferredResolution.width;
				mPictureHeight = preferredResolution.height;
				parameters.setPictureSize(mPictureWidth, mPictureHeight);
				mCamera.setParameters(parameters);
			}
			if (orientation == -1) {
				orientation = getOrientation();
			}
			mCamera.setDisplayOrientation(orientation);
		} catch (Exception e) {
			ICameraCallback callback = mCameraCallback;
			if (callback != null) {
				callback.onCameraError();
			}
			e.printStackTrace();
		}
	}

	/**
	 * 注意要用可用分辨率
	 */
	private Size getCameraPreferredResolution(List<Camera.Size> resolutionList, Size targetSize) {
		// Picks in three passes: an exact width and height match; otherwise, among sizes with
		// exactly the target ratio and a larger width, the one with the closest area; otherwise
		// the first size with exactly that ratio. With target 1280x720, no exact match and
		// 1920x1080 and 2560x1440 on offer, it picks 1920x1080 (area difference 1,152,000 against
		// 2,764,800). Returns null when no size has the same ratio.
		int targetWidth = targetSize.width;
		int targetHeight = targetSize.height;
		Size size = null;
		// 寻找完全匹配的
		for (Camera.Size cameraSize : resolutionList) {
			if (cameraSize.width == targetWidth && cameraSize.height == targetHeight) {
				size = new Size(cameraSize.width, cameraSize.height);
				break;
			}
		}
		if (size == null) {
			// 按相同比例且宽度更大的，取面积最接近的
			float ratio = targetWidth * 1.0f / targetHeight;
			int difference = 0;
			for (Camera.Size cameraSize : resolutionList) {
				float tempRatio = cameraSize.width * 1.0f / cameraSize.height;
				if (Float.compare(ratio, tempRatio) == 0 && cameraSize.width > targetWidth) {
					if (size == null) {
						size = new Size(cameraSize.width, cameraSize.height);
						difference = Math.abs(cameraSize.width * cameraSize.height - targetWidth * targetHeight);
					} else {
						int differTemp = Math.abs(cameraSize.width * cameraSize.height - targetWidth * targetHeight);
						if (differTemp < difference) {
							size = new Size(cameraSize.width, cameraSize.height);
							difference = differTemp;
						}
					}
				}
			}
			// 按相同比例取第一个
			if (size == null) {
				for (Camera.Size cameraSize : resolutionList) {
					float tempRatio = cameraSize.width * 1.0f / cameraSize.height;
					if (Float.compare(ratio, tempRatio) == 0) {
						size = new Size(cameraSize.width, cameraSize.height);
						break;
					}
				}
			}
		}
		return size;
	}

	@Override
	public void toggleCamera() {
		super.toggleCamera();
		this.mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ?
				Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		if (mCamera != null) {
			stopCamera();
			startCamera();
		}
	}

	@Override
	public void handleFocus(View preview, MotionEvent event) {
		autoFocus();
	}


	/**
	 * Maps a tap at (x,y) on a width x height view into the camera area space of -1000..1000 on
	 * each axis, building a square with side 200*coefficient that is clamped to that range. A tap
	 * at x=540 on a 1080-wide view with coefficient 1 gives centerX 0 and left/right -100/100.
	 */
	public static Rect calculateCameraTapArea(float x, float y, float coefficient, int width, int height) {
		float focusAreaSize = 200;
		int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
		int centerX = (int) (x / width * 2000 - 1000);
		int centerY = (int) (y / height * 2000 - 1000);
		int left = clamp(centerX - areaSize / 2, -1000, 1000);
		int top = clamp(centerY - areaSize / 2, -1000, 1000);
		int right = clamp(centerX + areaSize / 2, -1000, 1000);
		int bottom = clamp(centerY + areaSize / 2, -1000, 1000);
		RectF rectF = new RectF(left, top, right, bottom);
		return new Rect(Math.round(rectF.left), Math.round(rectF.top),
				Math.round(rectF.right), Math.round(rectF.bottom));
	}

	private static int clamp(int x, int min, int max) {
		if (x > max) {
			return max;
		}
		if (x < min) {
			return min;
		}
		return x;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		super.onPreviewFrame(data, camera);
		// A null frame still gets a fresh buffer queued, so the buffered callback keeps a buffer
		// to fill.
		if (data == null) {
			camera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
			return;
		}
		if (mCameraCallback != null) {
			mCameraCallback.onPreviewFrame(camera, data, mPreviewWidth, mPreviewHeight, mCameraId);
		}
	}

	@Override
	public void takePicture(final CameraTakePictureListener listener) {
		// Ignored with no open camera or while a capture is pending; mIsTaking stays true until
		// the picture callback runs.
		if (mCamera == null || mIsTaking) {
			return;
		}
		// Any running focus pass is cancelled before the capture.
		mCamera.cancelAutoFocus();
		mIsTaking = true;
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				if (listener != null) {
					Bitmap result = decodeBitmap(data);
					// A landscape-shaped result is rotated 90 degrees into portrait, and for the
					// front camera it is also flipped vertically after the rotation.
					if (result.getWidth() > result.getHeight()) {
						// 图片数据旋转
						Matrix matrix = new Matrix();
						matrix.setRotate(90);
						if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
							matrix.postScale(1, -1);
						}
						result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, false);
					}
					listener.onPictureTaken(result);
					if (mCamera != null) {
						// Preview is restarted because the camera stops it after a capture.
						mCamera.startPreview();
					}
					mIsTaking = false;
				} else {
					if (mCamera != null) {
						mCamera.startPreview();
					}
					mIsTaking = false;
				}
			}
		});
	}

	/**
	 * Decodes with a power-of-two sample size chosen against 960x1280, using the instrumented
	 * decodeByteArray.
	 */
	private Bitmap decodeBitmap(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = calculateInSampleSize(mPictureWidth, mPictureHeight,
				960, 1280);
		return NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * Doubles inSampleSize while both half dimensions divided by it still exceed the request. For
	 * 4000x3000 against 960x1280, the halves are 2000x1500, so 1500 > 1280 gives 2, and then
	 * 1500/2 = 750 stops the loop, returning 2.
	 */
	private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// Calculate the largest inSampleSize value that is a power of 2
			// and keeps both height and width larger than the requested height
			// and
			// width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	@Override
	public void zoomCamera(float value) {
		// Stored before the support check, so getOldValue returns it even when zoom is
		// unsupported.
		this.mZoomValue = value;
		// Requires an open camera, since mCamera is used here without a null check.
		Camera.Parameters parameters = mCamera.getParameters();
		if (!parameters.isZoomSupported()) {
			return;// 判断是否支持,否则setZoom会崩
		}
		int maxZoom = parameters.getMaxZoom();
		// The value is a 0-1 fraction of the maximum zoom index and is truncated, so 0.5 with a
		// max of 30 gives 15.
		parameters.setZoom((int) (mZoomValue * maxZoom));
		mCamera.setParameters(parameters);
	}

	public float getOldValue() {
		return mZoomValue;
	}

	/**
	 * Combines the display rotation with the sensor mounting angle. A back camera with sensor 90
	 * at rotation 0 gives (90-0+360)%360 = 90. A front camera with sensor 270 gives 270 first,
	 * then (360-270)%360 = 90.
	 */
	private int getOrientation() {
		int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0: degrees = 0; break;
			case Surface.ROTATION_90: degrees = 90; break;
			case Surface.ROTATION_180: degrees = 180; break;
			case Surface.ROTATION_270: degrees = 270; break;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		int result;
		if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}
		return result;
	}

	@Override
	public void stopCamera() {
		super.stopCamera();
		// Flags are cleared before the null check, so they reset even when no camera is open.
		mIsAutoFocusing = false;
		mIsTaking = false;
		if (mCamera == null) {
			return;
		}
		if (videoRecorder != null) {
			// Any recording is cancelled before the camera it uses is released.
			videoRecorder.cancelRecord();
		}
		try {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			// A null mCamera is what startPreview, takePicture, the facing methods and
			// restartCamera test for a closed camera.
			mCamera = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void restartCamera() {
		super.restartCamera();
		if (mCamera == null) {
			startCamera();
		} else {
			stopCamera();
			startCamera();
		}
	}

	@Override
	public VideoRecorderController getMediaRecorder() {
		// Created lazily and reset with the current camera whenever it reports not ready; mCamera
		// is null here if no camera is open.
		if (videoRecorder == null) {
			videoRecorder = new VideoRecorder();
		}
		if (!videoRecorder.hasReady()) {
			videoRecorder.resetMediaRecorder(mCamera);
		}
		return videoRecorder;
	}

	@Override
	public void onSurfaceChanged() {
		super.onSurfaceChanged();
		// Only the TextureView preview is rescaled when the surface changes.
		if (mPreview instanceof TextureCameraPreview) {
			TextureView textureView = ((TextureCameraPreview) mPreview).getView();
			resetPreviewMatrix(textureView);
		}
	}
}
