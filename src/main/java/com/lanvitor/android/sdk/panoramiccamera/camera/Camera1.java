/*
 * Back-camera implementation on android.hardware.Camera. openCamera attaches the preview to the
 * view's SurfaceTexture and picks preview and picture sizes that match the expected size and
 * aspect ratio. startRecording is gated by a compareAndSet on the shared panoramic state. It
 * installs a preview callback that throttles frames, turns each NV21 buffer into a native mat,
 * resizes it to half the expected size and posts it as a FrameTask to the capture thread.
 * stopRecording removes the callback and leaves shutdown to the base class. Size selection reads
 * mExpectWidth, mExpectHeight and aspectRatio, so setVideoSize should come before openCamera.
 */
package com.lanvitor.android.sdk.panoramiccamera.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;

import com.lanvitor.android.sdk.gray.imgproc.ImgProc;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Camera1 extends BaseCamera {

    private Camera mCamera;
    private Size mPreViewSize;
    private Size mVideoSize;
    private int mCameraId ;

    /**
     * Time of the last accepted frame; it starts at zero, so the first filming frame always passes
     * the throttle.
     */
    private long mLastFrameTime;


    public Camera1(Context context, CameraTextureView mCameraView) {
        super(context, mCameraView);
    }

    @Override
    public void openCamera(int width, int height) {
        mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        mCamera = Camera.open(mCameraId);
        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        final int orientation = info.orientation;
        try {
            // If this throws IOException, the catch below only prints it: parameters are not
            // applied, preview never starts, and mCamera stays open.
            mCamera.setPreviewTexture(mCameraView.getSurfaceTexture());
            Camera.Parameters parameters = mCamera.getParameters();
            // 设置焦距控制
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            // 关闭闪光灯
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            // 设置预览分辨率
            mPreViewSize = choosePreviewSize(parameters.getSupportedPreviewSizes(), width, height);
            // When no supported size matches, the camera's current preview size is kept.
            if (mPreViewSize == null) {
                mPreViewSize = parameters.getPreviewSize();
            }
            // 设置视频分辨率
            mVideoSize = chooseVideoSize(parameters.getSupportedPictureSizes());
            // Same fallback for the picture size when no supported size matches.
            if (mVideoSize == null) {
                mVideoSize = parameters.getPictureSize();
            }
            parameters.setPreviewSize(mPreViewSize.width, mPreViewSize.height);
            parameters.setPictureSize(mVideoSize.width, mVideoSize.height);
            // 设置视频标准
            parameters.setPreviewFormat(ImageFormat.NV21);
            // Parameters must be applied before startPreview so the preview starts in NV21 at the
            // chosen size.
            mCamera.setParameters(parameters);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps sizes no larger than the expected width and height whose height over width equals
     * aspectRatio exactly, using double equality. It returns the first match in the device's list
     * order, not the largest, and returns null if none match. With 1920 by 1080 expected, 1280 by
     * 720 gives 0.5625 and is kept, while 1440 by 1080 gives 0.75 and is dropped.
     */
    private Size chooseVideoSize(List<Size> supportedPictureSizes) {
        List<Size> possibleSize = new ArrayList<>();
        for (Size supportedPreviewSize : supportedPictureSizes) {
            if (supportedPreviewSize.width <= mExpectWidth && supportedPreviewSize.height <= mExpectHeight) {
                if (supportedPreviewSize.height / (double) supportedPreviewSize.width == aspectRatio) {
                    possibleSize.add(supportedPreviewSize);
                }
            }

        }
        if (possibleSize.size() != 0) {
            return possibleSize.get(0);

        }
        return null;
    }

    /**
     * Applies the same size and exact-ratio filter to the preview size list.
     */
    private Size choosePreviewSize(List<Size> supportedPreviewSizes, int height, int width) {
        List<Size> possibleSize = new ArrayList<>();
        for (Size supportedPreviewSize : supportedPreviewSizes) {
            if (supportedPreviewSize.width <= mExpectWidth && supportedPreviewSize.height <= mExpectHeight) {
                if (supportedPreviewSize.height / (double) supportedPreviewSize.width == aspectRatio) {
                    possibleSize.add(supportedPreviewSize);
                }
            }

        }
        if (possibleSize.size() != 0) {
            return possibleSize.get(0);
        }
        return null;
    }

    @Override
    public void closeCamera() {
        // The capture thread is quit before the camera is released.
        closeCaptureThread();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void startRecording() {
        // Returns silently without touching the state if the camera, texture or preview size is
        // missing.
        if (mCamera == null || !mCameraView.isAvailable() || mPreViewSize == null) return;
        // Only one caller can move the state from 0 to 1; later or concurrent calls return here
        // without installing a second callback.
        if (!PanoramicManager.getInstance().getPanoramicState().compareAndSet(0, 1)) {
            return;
        }
        // Creates the handler before the callback is installed, since every accepted frame posts
        // to mCameraHandler.
        super.startRecording();
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Log.e("camdev","setPreviewCallbackWithBuffer");

                // With fps 100 and frames arriving every 33 ms, gaps of 33, 66 and 99 are dropped
                // and 132 passes, so about every fourth frame is kept.
                long delay=System.currentTimeMillis()-mLastFrameTime;

                // Frames are also dropped whenever the shared state is not filming.
                if (!PanoramicManager.getInstance().getPanoramicState().isFilming() || delay < fps) {
                    //防止无用帧
                    return;
                }
                // Updated only for accepted frames, so the gap always counts from the last frame
                // that was used.
                mLastFrameTime = System.currentTimeMillis();

                if (onRecordingCallback != null) {
                    onRecordingCallback.onFrameAvailable();
                }

                // Converts the raw NV21 bytes into a native mat handle through the view's
                // processor, using the preview dimensions.
                long yuv = mCameraView.getVideoProc().yuv420ToMat(data, data.length, mPreViewSize.height, mPreViewSize.width, 2);
                // Halves the expected size, so 1920 by 1080 expected gives 960 by 540 frames.
                long resize = ImgProc.resize(yuv, mExpectWidth / 2, mExpectHeight / 2);
                mCameraHandler.post(new FrameTask(resize));
            }
        });

        if (onRecordingCallback != null) {
            onRecordingCallback.onRecordStart();
        }
        // The state is told recording has started only after the callback and handler are in
        // place.
        PanoramicManager.getInstance().getPanoramicState().onStarting();
    }


    @Override
    public void stopRecording() {
        // Only the move from 1 to 2 stops recording, so repeated calls do nothing. The callback is
        // cleared first so no frame is posted after the shutdown runnable.
        if (PanoramicManager.getInstance().getPanoramicState().compareAndSet(1, 2)) {
            mCamera.setPreviewCallback(null);
            super.stopRecording();
        }
    }

    @Override
    public void sizeChanged(int width, int height) {
    }

    @Override
    public void switchFlashlight() {
        // Does nothing when no camera is open.
        if (mCamera == null) return;
        Camera.Parameters params = mCamera.getParameters();
        String flashMode = params.getFlashMode();
        // OFF switches to TORCH; any other mode, including null, switches to OFF.
        if (flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        mCamera.setParameters(params);
    }
}
