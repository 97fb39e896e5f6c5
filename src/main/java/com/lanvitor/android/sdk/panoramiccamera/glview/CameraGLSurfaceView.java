/*
 * A GLSurfaceView set up for OpenGL ES 2.0 that hands all drawing to a caller-supplied renderer.
 */
package com.lanvitor.android.sdk.panoramiccamera.glview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A GLSurfaceView on OpenGL ES 2.0 that draws with the given renderer.
 */
public class CameraGLSurfaceView extends GLSurfaceView implements IGLView {

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initGL(Renderer renderer) {
        // Must come before setRenderer, since GLSurfaceView fixes the context version once a
        // renderer is set.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }
}
