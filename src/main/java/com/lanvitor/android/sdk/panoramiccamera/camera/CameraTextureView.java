/*
 * Provides a TextureView that owns a camera implementation and forwards lifecycle calls to it.
 * openCamera waits for the surface texture through a listener before opening and passes the view
 * size on. startRecording starts the shared VideoStab recorder from PanoramicManager before the
 * camera, and onDestroy closes the camera.
 */
package com.lanvitor.android.sdk.panoramiccamera.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.lanvitor.android.sdk.gray.videostab.VideoStab;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

/**
 * 相机预览的View
 */
public class CameraTextureView extends TextureView {

    // 相机
    private ICamera mCamera;

    // 宽高比
    private float aspect;

    public CameraTextureView(Context context) {
        this(context, null);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCamera(context);
    }

    private void initCamera(Context context) {
        // All three constructors end here, so the view always drives a Camera1 instance.
        mCamera = new Camera1(context, this);
    }

    /**
     * 设置回调
     */
    public void setOnRecordingCallback(ICamera.OnRecordingCallback onRecordingCallback) {
        mCamera.setOnRecordingCallback(onRecordingCallback);
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // When the surface already exists, the camera opens at once with the current view size;
        // otherwise it waits for onSurfaceTextureAvailable. Each call that takes this branch
        // replaces any earlier listener.
        if (!isAvailable()) {
            setSurfaceTextureListener(new SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    mCamera.openCamera(width, height);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int
                        height) {
                    mCamera.sizeChanged(width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the view release the SurfaceTexture itself; the camera
                    // is not closed here, so onDestroy must still be called.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        } else {
            mCamera.openCamera(getWidth(), getHeight());
        }
    }

    /**
     * 开启录制
     */
    public void startRecording(String output, int width, int height) {
        // The shared recorder is started before the camera starts sending frames.
        PanoramicManager.getInstance().getVideoStab().startRecoding(output, width, height);
        // 开启录制
        mCamera.startRecording();
    }

    /**
     * 结束录制
     */
    public void stopRecording() {
        // 关闭录制
        mCamera.stopRecording();
    }

    /**
     * 关闭相机，如果appBack以及内存回收时一定要调用
     */
    public void onDestroy() {
        mCamera.closeCamera();
    }

    /**
     * videoProc getter
     */
    public VideoStab getVideoProc() {
        return PanoramicManager.getInstance().getVideoStab();
    }

    /**
     * 预览动态视图比例
     */
    public void setVideoSize(int outputWidth, int outputHeight) {
        // A 1920×1080 output gives aspect ≈ 1.78; the same size is also passed to the camera.
        this.aspect = (float) outputWidth / outputHeight;
        mCamera.setVideoSize(outputWidth, outputHeight);
    }

    /**
     * 点击时的处理
     */
    private void handleFocusMetering(MotionEvent event) {
    }

    /**
     * Maps a tap in view pixels to a -1000..1000 coordinate space as a square 300×coefficient
     * wide, with each edge clamped. A tap at (540, 960) in a 1080×1920 view with coefficient 1
     * gives centre (0, 0) and the rect (-150, -150, 150, 150).
     */
    private static Rect calculateTapArea(float x, float y, float coefficient, int width, int
            height) {
        int areaSize = Float.valueOf(300 * coefficient).intValue();
        int centerX = (int) (x / width * 2000 - 1000);
        int centerY = (int) (y / height * 2000 - 1000);
        int halfSize = areaSize / 2;
        RectF rectF = new RectF(clamp(centerX - halfSize, -1000, 1000), clamp(centerY - halfSize, -1000, 1000),
                clamp(centerX + halfSize, -1000, 1000), clamp(centerY + halfSize, -1000, 1000));
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right),
                Math
                        .round(rectF.bottom));
    }

    /**
     * 打开/关闭闪光
     */
    public void switchFlashlight() {
        mCamera.switchFlashlight();
    }

    /**
     * Limits x to the inclusive range from min to max.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }
}
