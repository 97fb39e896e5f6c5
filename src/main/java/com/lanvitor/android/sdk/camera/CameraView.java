/*
 * A FrameLayout that, on construction, wires a Camera1 controller to a TextureCameraPreview and to
 * an inner callback, then passes each preview frame to at most one listener. A synchronous
 * listener runs on the thread delivering the frame and takes priority. An asynchronous listener
 * runs on a dedicated HandlerThread, and frames are skipped while the previous one is still being
 * processed. After each frame a buffer goes back to the camera through addCallbackBuffer; start
 * and stop forward to the controller, and destroy ends the worker thread.
 */
package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.sdk.camera.interfaces.ICameraCallback;
import com.lanvitor.android.sdk.camera.views.CameraPreview;
import com.lanvitor.android.sdk.camera.views.TextureCameraPreview;

/**
 * 相机View
 *
 */
public class CameraView extends FrameLayout {

    /**
     * Runs on mDetectThread; setting or clearing it is what creates or stops that thread.
     */
    private PreviewListener mAsyncPreviewListener;
    private PreviewListener mSyncPreviewListener;
    private HandlerThread mDetectThread;
    private Handler mDetectHandler;
    /**
     * Set when a frame is posted to the worker thread and cleared when the listener returns; while
     * it is true, new frames are not forwarded.
     */
    private boolean mIsAsycnComputing = false;
    private CameraController mCameraController;
    private CameraPreview mCameraPreview;
    private ICameraCallback mCameraCallback;
    private boolean mNeedPreviewCallback = true;

    public CameraView(@NonNull Context context) {
        this(context, null);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        initCameraControllerAndPreview();
    }

    private void initCameraControllerAndPreview() {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mCameraController = new Camera1((Activity) getContext());
        TextureCameraPreview preview = new TextureCameraPreview(getContext(), this, mCameraController);
        mCameraPreview = preview;
        mCameraController.setPreview(preview);
        CameraCallback callback = new CameraCallback();
        mCameraCallback = callback;
        mCameraController.setCameraCallback(callback);
    }

    /**
     * Stops the worker thread and waits for it to finish. From API 18 quitSafely lets frames
     * already queued run first, while older versions quit the looper and drop pending ones. If
     * join is interrupted, the thread and handler references are kept.
     */
    private void stopThread() {
        if (mDetectThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mDetectThread.quitSafely();
            } else {
                Looper looper = mDetectThread.getLooper();
                if (looper != null) {
                    looper.quit();
                }
            }

            try {
                mDetectThread.join();
                mDetectThread = null;
                mDetectHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void destroy() {
        stopThread();
        mAsyncPreviewListener = null;
    }

    public CameraController getCameraController() {
        return mCameraController;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * 设置异步预览回调，预览帧在单独的线程中处理
     */
    public void setAsyncPreviewListener(PreviewListener asyncPreviewListener) {
        // The thread is only created when no async listener is set yet, so replacing one async
        // listener with another reuses the running thread.
        if (mAsyncPreviewListener == null) {
            mDetectThread = new HandlerThread("InferenceThread");
            mDetectThread.start();
            mDetectHandler = new Handler(mDetectThread.getLooper());
        }
        mAsyncPreviewListener = asyncPreviewListener;
    }

    /**
     * When false, async frames are not posted and each buffer goes straight back to the camera;
     * the sync listener is not affected.
     */
    public void setNeedPreviewCallback(boolean needPreviewCallback) {
        mNeedPreviewCallback = needPreviewCallback;
    }

    public void setSyncPreviewListener(PreviewListener syncPreviewListener) {
        // Switching to a sync listener stops the worker thread and drops the async listener, so
        // only one mode delivers frames.
        if (mAsyncPreviewListener != null) {
            stopThread();
            mAsyncPreviewListener = null;
        }
        mSyncPreviewListener = syncPreviewListener;
    }

    public void start() {
        if (null != mCameraController) {
            mCameraController.startCamera();
        }
    }

    public void stop() {
        if (null != mCameraController) {
            mCameraController.stopCamera();
        }
    }

    /**
     * Receives the raw preview bytes together with the preview size and the ID of the camera that
     * produced them.
     */
    public interface PreviewListener {
        void onPreviewFrame(byte[] data, int previewWidth, int previewHeight, int cameraId);
    }

    public class CameraCallback implements ICameraCallback {

        private CameraCallback() {
        }

        @Override
        public void onPreviewFrame(Camera camera, final byte[] data, final int previewWidth, final int previewHeight, final int cameraId) {
            // The listener runs inline and must be done with data before the next line hands the
            // same array back to the camera for reuse.
            if (mSyncPreviewListener != null) {
                mSyncPreviewListener.onPreviewFrame(data, previewWidth, previewHeight, cameraId);
                camera.addCallbackBuffer(data);
            } else if (mAsyncPreviewListener != null) {
                // Example: a frame arriving while the worker is still busy with the previous one
                // finds mIsAsycnComputing true, so it is dropped and its buffer is returned at
                // once.
                if (mNeedPreviewCallback && !mIsAsycnComputing) {
                    mIsAsycnComputing = true;
                    // 异步
                    mDetectHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the worker thread; the camera was given a new array instead
                            // of data, so the listener can read data after onPreviewFrame has
                            // returned.
                            mAsyncPreviewListener.onPreviewFrame(data, previewWidth, previewHeight, cameraId);
                            mIsAsycnComputing = false;
                        }
                    });
                    // data交给异步线程处理，给相机一块新的同样大小的缓冲区
                    camera.addCallbackBuffer(new byte[data.length]);
                } else {
                    camera.addCallbackBuffer(data);
                }
            } else {
                camera.addCallbackBuffer(data);
            }
        }

        @Override
        public void onCameraError() {

        }
    }
}
