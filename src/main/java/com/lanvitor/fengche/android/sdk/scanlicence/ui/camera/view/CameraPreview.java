/*
 * Shows the live camera preview, takes the scan photo and hands it to the action pipeline. Surface
 * callbacks and the fragment lifecycle drive startPreview, onPausePreview and releaseCamera, which
 * share the previewStarted flag. The camera is opened and configured on the action's worker
 * thread. Its check-and-assign happens under this view's monitor, so a pause or release during
 * opening makes the worker release the new camera instead of keeping it. setHandler must run
 * before the surface exists. Flash switching, tap-to-focus and orientation updates do nothing
 * while no camera is open.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.view;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.LicenceImageHandler;
import com.lanvitor.fengche.android.sdk.scanlicence.util.CameraUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraPreview extends SurfaceView implements
        SurfaceHolder.Callback {
    private static final String logTag = CameraPreview.class.getSimpleName();
    /**
     * Assigned by the worker thread in startPreview and read on the main thread; null when no
     * camera is held.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Set when a start is queued and cleared by a pause or release; volatile because the worker
     * thread reads it.
     */
    private volatile boolean previewStarted = false;
    private ICameraAction cameraAction;
    private Handler handler;

    public CameraPreview(Context context) {
        super(context);
    }


    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Releases any camera still held, then opens the default one. If both open attempts throw, it
     * posts the permission message and returns null. Camera.open also returns null, with no
     * message, on a device without a back-facing camera.
     */
    public Camera getCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            try {
                c = Camera.open();
            } catch (Exception e1) {
                sendErrorMessage(handler, "请配置其摄像头权限");
                Log.e(logTag, e.getMessage(), e1);
            }
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Without a handler the message is dropped.
     */
    private void sendErrorMessage(Handler handler, String msg) {
        if (handler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = LicenceImageHandler.MSG_HANDLE_ERROR_INFO;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindHolderCallback(getContext());
    }

    private void bindHolderCallback(Context context) {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Also creates the action bound to the same handler, which startPreview needs.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
        cameraAction = new CameraActionImp(handler);
    }

    /**
     * The literal modes are the standard flash-on and flash-off values.
     */
    public void configLight(boolean isScanLight) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (isScanLight) {
            parameters.setFlashMode("on");
        } else {
            parameters.setFlashMode("off");
        }
        camera.setParameters(parameters);
    }

    /**
     * 单指触摸时对焦
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only single-finger touches trigger focus, focus errors are swallowed, and returning true
        // consumes every touch.
        if (event.getPointerCount() == 1 && camera != null) {
            try {
                focusOnTouch(event, camera);
            } catch (Exception e) {
            }
        }
        return true;
    }

    private void focusOnTouch(MotionEvent event, @NonNull Camera camera) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Maps the tap into a focus rectangle with scale 1. The weight 800 lies within
        // Camera.Area's range of 1 to 1000.
        Rect focusRect = CameraUtil.calculateCameraTapArea(event.getX(), event.getY(), 1f, viewWidth, viewHeight);

        camera.cancelAutoFocus();
        Camera.Parameters parameters = camera.getParameters();
        // A camera that reports no focus areas focuses without a tap region.
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            Camera.Area area = new Camera.Area(focusRect, 800);
            focusAreas.add(area);
            parameters.setFocusAreas(focusAreas);
        }
        try {
            List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();
            // Runs only when auto focus is listed. It switches to macro for one focus pass and, if
            // focus succeeds, puts back the mode that was active before the tap.
            if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                final String originalFocus = parameters.getFocusMode();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                camera.setParameters(parameters);
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            Camera.Parameters params = camera.getParameters();
                            params.setFocusMode(originalFocus);
                            camera.setParameters(params);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e("AutoFocus", e.getMessage());
            // If the focus attempt throws, the camera falls back to continuous-picture focus.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window always frees the camera.
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    public void resumePreview() {
        // Uses the current holder; nothing happens if a start is already flagged.
        startPreview(getHolder());
    }

    public void onPausePreview() {
        // The flag is cleared first so that a worker still opening a camera releases it. The
        // camera stays open and only stops previewing; the next start's getCamera releases it and
        // opens a new one.
        previewStarted = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }
        }
    }

    private void startPreview(final SurfaceHolder holder) {
        // surfaceCreated and onResume can both arrive, but only the first call queues a start
        // until a pause or release clears the flag.
        if (!previewStarted) {
            previewStarted = true;
            cameraAction.executeTask(new Runnable() {
                @Override
                public void run() {
                    // Acquire the camera and tell it where to draw.
                    Camera opened = getCamera();
                    // Shares the monitor with releaseCamera, so the flag check and the assignment
                    // cannot interleave with a release.
                    synchronized (CameraPreview.this) {
                        if (!previewStarted) {
                            if (opened != null) {
                                opened.release();
                            }
                            return;
                        }
                        camera = opened;
                    }
                    try {
                        Camera.Parameters parameters = camera.getParameters();
                        // Continuous-picture focus and the picture size are applied before the
                        // preview starts.
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        CameraUtil.setPictureSize(parameters);
                        camera.setParameters(parameters);
                        camera.setDisplayOrientation(getDisplayOrientation());
                        camera.setPreviewDisplay(holder);
                        camera.startPreview();
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage(), e);
                    }

                }
            });
        }
    }

    /**
     * Converts the display rotation to degrees and combines it with the back camera's sensor
     * orientation. With a sensor at 90: rotation 0 gives 90, rotation 90 gives 0, and rotation 270
     * gives (90 - 270 + 360) % 360 = 180.
     */
    private int getDisplayOrientation() {
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);
        Log.e(logTag, "cameraInfo:" + cameraInfo.orientation + " degree:" + degree);
        return (cameraInfo.orientation - degree + 360) % 360;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Keep the preview orientation in line with the display rotation.
        if (camera != null) {
            camera.setDisplayOrientation(getDisplayOrientation());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return, so release the camera.
        releaseCamera();
    }

    /**
     * Clears the flag even when no camera is held. The surface callback is removed only when a
     * camera existed, so after that only resumePreview or re-attaching to the window can start the
     * preview again.
     */
    private synchronized void releaseCamera() {
        previewStarted = false;
        if (camera == null) {
            return;
        }
        try {
            surfaceHolder.removeCallback(this);
            if (camera != null) {
                camera.cancelAutoFocus();
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }


    /**
     * Pauses the preview before handing the JPEG bytes and the mask geometry to saveThenRecPhoto,
     * so a later resumePreview can start again. If takePicture throws, or no output file is
     * available, the preview restarts on the camera still held, if any.
     */
    public void onTakePic(final int screenWidth, final int screenHeight
            , final int maskWidth, final int maskHeight, final int maskLeft, final int maskTop) {
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, final Camera camera) {
                    File file = CameraUtil.getOutputPicFile(getContext());
                    if (file != null) {
                        Log.d(logTag, file.getAbsolutePath());

                        onPausePreview();

                        cameraAction.saveThenRecPhoto(data, file, screenWidth, screenHeight, maskWidth, maskHeight, maskLeft, maskTop);
                    } else {
                        restartPreview();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
            restartPreview();
        }
    }

    /**
     * Restarts the current camera directly and leaves previewStarted unchanged, unlike
     * startPreview.
     */
    private void restartPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }
        }
    }
}
