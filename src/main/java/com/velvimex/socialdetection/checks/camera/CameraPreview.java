/*
 * Drives the back camera through its surface's lifetime: surfaceCreated opens it and attaches the
 * preview, surfaceChanged starts the preview, and surfaceDestroyed stops and releases it. While
 * the camera is open, touches or c() move the focus frame and ask for autofocus, and a() takes one
 * picture at a time and hands the JPEG bytes to the listener. Every camera call checks for null,
 * so a camera that failed to open makes a(), b() and c() do nothing.
 */
package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

/**
 * The level camera's preview: opens the back camera while its surface lives, focuses where it is
 * touched (showing the FocusView there), and hands each JPEG it takes to the
 * OnCameraStatusListener. a() takes a picture, b() restarts the preview, c() focuses again.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";
    /**
     * Non-null only between a successful surfaceCreated and the release; every method checks it
     * before use.
     */
    private Camera camera;
    private FocusView focusView;
    private OnCameraStatusListener listener;
    /**
     * True while a picture is pending, so extra shutter presses before the callback are dropped.
     */
    private boolean taking;

    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);
    }

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration the surface callbacks never run and the camera is never
        // opened.
        getHolder().addCallback(this);
    }

    public void setFocusView(FocusView focusView) {
        this.focusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null on a device with no back camera; the next line then
            // throws and lands in the catch.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            LogComUtil.e(TAG, "camera not opened: " + e.getMessage());
            // Leaves camera null, so later calls become no-ops instead of touching a half-opened
            // camera.
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each size change, including the first after creation, starts the preview; this is where
        // it first begins.
        b();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (camera != null) {
            // The preview is stopped before release, and the field is nulled so no method uses the
            // released camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Takes a picture; the JPEG goes to the listener. */
    public void a() {
        if (camera == null || taking) {
            return;
        }
        // Set before takePicture and cleared in the callback, so at most one capture runs at a
        // time.
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // The camera stops its preview after takePicture; the listener must call b() to
                // resume it.
                taking = false;
                if (listener != null) {
                    listener.onCameraStopped(data);
                }
            }
        });
    }

    /** Starts the preview again (after a picture). */
    public void b() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** Focuses again, in the middle of the preview. */
    public void c() {
        focusAt(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusAt(event.getX(), event.getY());
        }
        // Returning true takes the whole gesture, though only ACTION_DOWN focuses.
        return true;
    }

    private void focusAt(float x, float y) {
        if (focusView != null) {
            // Centres the frame on the point: a 100-pixel-wide frame touched at x=300 gets
            // setX(250).
            focusView.setX(x - focusView.getWidth() / 2f);
            focusView.setY(y - focusView.getHeight() / 2f);
            focusView.beginFocus();
        }
        if (camera != null) {
            try {
                // autoFocus throws a RuntimeException when, for instance, the preview has not
                // started; that is only logged.
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                LogComUtil.e(TAG, "focus failed: " + e.getMessage());
            }
        }
    }
}
