/*
 * A SurfaceView-backed preview in which the holder's lifecycle callbacks drive the base class's
 * tracking of the surface size. setDesiredSize also fixes the holder's buffer size, so frames are
 * produced at that resolution and scaled to the view.
 */
package com.lanvitor.android.sdk.camera.views;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class SurfaceCameraPreview extends CameraPreview<SurfaceView> {

    public SurfaceCameraPreview(Context context, ViewGroup parent, SurfaceCallback callback) {
        super(context, parent, callback);
    }

    /**
     * setFixedSize makes the surface buffer width by height whatever the view's layout size; the
     * base class still records the values for getDesiredSize.
     */
    @Override
    public void setDesiredSize(int width, int height) {
        super.setDesiredSize(width, height);
        if (getView().getHolder() != null) {
            getView().getHolder().setFixedSize(width, height);
        }
    }

    @NonNull
    @Override
    public SurfaceView onCreateView(Context context, ViewGroup parent) {
        final SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // surfaceCreated carries no size, so the view's current layout size is reported.
                // surfaceChanged, which the platform calls after creation, then supplies the real
                // size, and onSurfaceChanged fires only if that size differs.
                onSurfaceAvailable(surfaceView.getWidth(), surfaceView.getHeight());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                onSurfaceSizeChanged(width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Zeroing the size makes isReady false; the callback is not told.
                onSurfaceDestroyed();
            }
        });
        return surfaceView;
    }
}
