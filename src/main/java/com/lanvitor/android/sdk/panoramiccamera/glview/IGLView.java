package com.lanvitor.android.sdk.panoramiccamera.glview;

/**
 * A GL view that its renderer reports the surface size to.
 */
public interface IGLView {
    /**
     * Called with the surface's new size in pixels.
     */
    void onSurfaceChanged(int width, int height);

    /**
     * An implementing view satisfies these two with View's own methods.
     */
    int getWidth();

    int getHeight();
}
