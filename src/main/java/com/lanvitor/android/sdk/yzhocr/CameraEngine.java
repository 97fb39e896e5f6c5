/*
 * Drives the legacy android.hardware.Camera. startCamera opens the camera at a preferred 1280x720
 * size, binds it to a TextureView and starts a buffered preview with auto focus. takePicture
 * captures one JPEG and decodes it. It turns landscape shots to portrait, cropping them to the
 * rect from setCropRect if one is set, then hands the Bitmap to the listener and stops the camera.
 * mCamera, the preview size and the two busy flags are shared by these calls. stopCamera releases
 * the camera and resets the flags, so startCamera must run again before each further shot.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.List;

/**
 * 相机的初始化、预览与拍照，拍照结果通过 callback 交给外面
 */
public class CameraEngine implements Camera.PreviewCallback, Camera.ErrorCallback, Camera.AutoFocusCallback {

    /**
     * Set when a capture starts and cleared only by stopCamera, so takePicture ignores further
     * calls until the camera has been stopped and restarted.
     */
    private boolean mIsTaking;
    /**
     * Stops autoFocus() from sending overlapping requests; it is cleared in onAutoFocus and in
     * stopCamera.
     */
    private boolean mIsAutoFocusing;

    /**
     * SDK Camera 接口
     */
    private Camera mCamera;
    /**
     * 相机 id
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * 指定SDK Camera 宽度
     */
    private int mPreviewWidth;
    /**
     * 指定SDK Camera 高度
     */
    private int mPreviewHeight;

    private Activity mActivity;

    /**
     * Crop rect applied in takePicture; null means the whole picture is kept.
     */
    private Rect mRect;

    public interface CameraTakePictureListener {
        void onPictureTaken(Bitmap picture);
    }

    public CameraEngine(Activity activity) {
        mActivity = activity;
    }

    /**
     * Combines the display rotation with the sensor's mounting angle. A back camera with
     * orientation 90 on a display at ROTATION_0 gives (90+360-0)%360 = 90. A front camera with
     * orientation 270 at ROTATION_0 gives (360-270)%360 = 90; the front branch negates the angle
     * to offset mirroring.
     */
    private int getOrientation() {
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;  // compensate the mirror
        } else {  // back-facing
            return (info.orientation + 360 - degrees) % 360;
        }
    }

    /**
     * If Camera.open throws, mCamera stays null and startPreview returns early. Any exception in
     * this block shows the permission toast.
     */
    private void openCamera() {
        try {
            if (mCamera == null) {
                mCamera = Camera.open(mCameraId);
            }
            mCamera.setErrorCallback(this);
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters != null) {
                // Must run before setPreviewSize, because it fills mPreviewWidth and
                // mPreviewHeight, which the next lines and the preview buffer sizes use.
                setCameraPreferredResolution(parameters.getSupportedPreviewSizes());
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
                parameters.setPictureSize(mPreviewWidth, mPreviewHeight);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mCamera.setParameters(parameters);
            }
            mCamera.setDisplayOrientation(getOrientation());
        } catch (Exception e) {
            Toast.makeText(mActivity, "请检查是否有相机权限", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Takes exactly 1280x720 if listed. Otherwise it takes the first size whose float width/height
     * ratio equals 1280/720, such as 1920x1080. If neither exists, the fields keep their earlier
     * values, which start at 0.
     */
    private void setCameraPreferredResolution(List<Camera.Size> supportedPreviewSizes) {
        for (Camera.Size size : supportedPreviewSizes) {
            if (size.width == 1280 && size.height == 720) {
                mPreviewWidth = size.width;
                mPreviewHeight = size.height;
                return;
            }
        }
        for (Camera.Size size : supportedPreviewSizes) {
            float wh1 = 1280.f * 1 / 720;
            float wh2 = size.width * 1.f / size.height;
            if (Float.compare(wh1, wh2) == 0) {
                mPreviewWidth = size.width;
                mPreviewHeight = size.height;
                return;
            }
        }
    }

    private void startPreview(TextureView surface) {
        if (mCamera == null) {
            openCamera();
        }
        if (mCamera == null || surface == null) {
            return;
        }
        try {
            // NV21 uses 12 bits per pixel, so each buffer is width*height*3/2 bytes: 1,382,400 for
            // 1280x720. Three are queued so frames keep arriving while one is in use.
            mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
            mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
            mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
            // With a buffered callback, frames are dropped once no queued buffer is left, which is
            // why onPreviewFrame hands each buffer back.
            mCamera.setPreviewCallbackWithBuffer(this);
            mCamera.setPreviewTexture(surface.getSurfaceTexture());
            mCamera.setDisplayOrientation(getOrientation());
            mCamera.startPreview();
            mCamera.autoFocus(this);
        } catch (Exception e) {
            Toast.makeText(mActivity, "请检查是否有相机权限", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void autoFocus() {
        if (mCamera != null && !mIsAutoFocusing) {
            mIsAutoFocusing = true;
            mCamera.autoFocus(this);
        }
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        mIsAutoFocusing = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Requeues the frame's buffer, or a new one when data is null, so the preview never runs
        // out of buffers; the pixels themselves are not read.
        if (data == null) {
            camera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
        } else {
            camera.addCallbackBuffer(data);
        }
    }

    @Override
    public void onError(int i, Camera camera) {

    }

    /**
     * Does nothing if the texture isn't available yet; the caller has to call again once it is.
     */
    public void startCamera(TextureView surface) {
        if (surface.isAvailable()) {
            startPreview(surface);
        }
    }

    /**
     * The flags are reset even if release throws, though mCamera then keeps its old reference.
     */
    public void stopCamera() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIsTaking = false;
        mIsAutoFocusing = false;
    }

    public void setCropRect(Rect rect) {
        mRect = rect;
    }


    public void takePicture(final CameraTakePictureListener listener) {
        // cancelAutoFocus ends any pending focus before the capture begins.
        if (mCamera != null && !mIsTaking) {
            mCamera.cancelAutoFocus();
            mIsTaking = true;
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (listener != null) {
                        // The bytes are JPEG because this callback is passed as takePicture's
                        // third argument.
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            // landscape picture: rotate to portrait, cropping to the rect if set
                            Matrix matrix = new Matrix();
                            matrix.setRotate(90);
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            if (mRect != null) {
                                // Reads the rect with its axes swapped: top and bottom give the
                                // source x and width, left and right give y and height. The 90°
                                // matrix then turns the cut-out upright.
                                bitmap = Bitmap.createBitmap(bitmap, mRect.top, mRect.left, mRect.bottom - mRect.top, mRect.right - mRect.left, matrix, false);
                            } else {
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                            }
                        }
                        listener.onPictureTaken(bitmap);
                    }
                    // Releases the camera after every shot, whether or not a listener was given.
                    stopCamera();
                }
            });
        }
    }
}
