/*
 * Shared recording logic for camera implementations. startRecording creates a "CameraProcess"
 * HandlerThread whose Handler runs FrameTask work, and each task transforms one frame through the
 * view's video processor. The volatile cout counts pending frame tasks. stopRecording snapshots
 * cout into remainCount and posts the shutdown to the same handler, so it runs only after the
 * frame tasks already queued. Subclasses provide closeCamera and must call startRecording before
 * posting tasks, because mCameraHandler is null until then.
 */
package com.lanvitor.android.sdk.panoramiccamera.camera;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

import java.nio.ByteBuffer;

abstract class BaseCamera implements ICamera {

    protected int mExpectWidth;  // 期望视频宽 单位px
    protected int mExpectHeight; // 期望视频高 单位px
    /**
     * Stored as height over width, so 1920 by 1080 gives 0.5625. Camera1 compares supported sizes
     * against this value exactly.
     */
    protected double aspectRatio;   //期望宽高比率
    /**
     * Minimum gap in milliseconds between two accepted preview frames.
     */
    protected long fps = 100;    //0.1s
    final CameraTextureView mCameraView;
    HandlerThread mCameraThread;
    Handler mCameraHandler;
    protected OnRecordingCallback onRecordingCallback;
    /**
     * Raised by the ByteBuffer and mat FrameTask constructors on the posting thread, and lowered
     * on the camera thread after each run.
     */
    volatile int cout; // 待处理帧次数
     /**
      * Value of cout when stopping began, used as the denominator of the progress fraction.
      */
     double remainCount;

    public BaseCamera(Context context, final CameraTextureView mCameraView) {
        this.mCameraView = mCameraView;
    }

    /**
     * mCameraHandler is null until this runs, so any post before it throws NullPointerException.
     */
    protected void createCaptureThread() {
        mCameraThread = new HandlerThread("CameraProcess");
        mCameraThread.start();
        mCameraHandler = new Handler(mCameraThread.getLooper());
    }

    /**
     * HandlerThread.quit drops messages still pending, so tasks posted after the shutdown runnable
     * never run.
     */
    protected void closeCaptureThread() {
        if (mCameraThread != null) {
            mCameraThread.quit();
            mCameraThread = null;
        }
        if (mCameraHandler != null) {
            mCameraHandler = null;
        }
    }

    //视频宽高
    @Override
    public void setVideoSize(int width, int height) {
        mExpectWidth = width;
        mExpectHeight = height;
        aspectRatio = height / (double) width;

    }

    @Override
    public void startRecording() {
        createCaptureThread();

    }

    @Override
    public void stopRecording() {
        // Taken before the shutdown is posted, so it counts exactly the frames still queued ahead
        // of it.
        remainCount = cout;
        // 需要在相机线程停止相机...
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                // 关闭相机
                closeCamera();
                // 回调完成
                if (onRecordingCallback != null) {
                    onRecordingCallback.onRecordStop();
                }
                // Runs on the camera thread after closeCamera, once every earlier frame task has
                // run.
                PanoramicManager.getInstance().getProcesser().process();

            }
        });

    }

    @Override
    public void setOnRecordingCallback(OnRecordingCallback onRecordingCallback) {
        this.onRecordingCallback = onRecordingCallback;
    }

    class FrameTask implements Runnable {

        private byte[] dataBuffer;
        private int height, width;
        private long mat;
        ByteBuffer y_plane, uv_plane;

        /**
         * Unlike the other two constructors, this one leaves cout unchanged.
         */
        FrameTask(byte[] data, int height, int width) {
            this.dataBuffer = data;
            this.height = height;
            this.width = width;
        }

        public FrameTask(ByteBuffer y_plane, ByteBuffer uv_plane, int width, int height) {
            this.height = height;
            this.width = width;
            this.y_plane = y_plane;
            this.uv_plane = uv_plane;
            cout++;
        }

        /**
         * The constructor Camera1 uses, with a native mat handle; it counts the task as pending.
         */
        public FrameTask(long mat) {
            this.mat = mat;

            cout++;
        }

        @Override
        public void run() {
            mCameraView.getVideoProc().transformFrame(mat);
            cout--;
            if (PanoramicManager.getInstance().getPanoramicState().isProcessing()) {
                // Progress covers 0 to 30: with remainCount 10 and cout 4 after this task, (10 -
                // 4) / 10 * 30 gives 18.
                int progress = (int) ((remainCount - cout) / remainCount * 30);
                PanoramicManager.getInstance().getPanoramicState().onProgressChange(progress);
            }
            Log.e("camdev", "剩余任务 " + cout);

        }
    }
}
