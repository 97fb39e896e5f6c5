/*
 * Stores the camera and a ready-to-focus flag handed in through its setters, and turns a finger
 * lift on the surface into one autofocus request.
 */
package com.lanvitor.takephoto.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The camera's preview surface. A tap focuses the camera once it is ready to focus.
 */
public class CameraPreView extends SurfaceView {

    private Camera mCamera;
    private boolean mIsFocusReady;

    public CameraPreView(Context context) {
        super(context);
    }

    public CameraPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmCarmera(Camera camera) {
        mCamera = camera;
    }

    public void setmIsFocusReady(boolean isFocusReady) {
        mIsFocusReady = isFocusReady;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a tap counts, and only once a camera is set and marked ready;
        // autoFocus(null) asks for focus without a callback. A RuntimeException from the camera is
        // swallowed, so an unsupported focus just does nothing. Both paths return true, so the
        // view keeps getting the rest of each gesture.
        if (event.getAction() == MotionEvent.ACTION_UP && mCamera != null && mIsFocusReady) {
            try {
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                // focus is not supported now
            }
            return true;
        }
        return true;
    }
}
