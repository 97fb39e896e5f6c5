package com.velvimex.socialdetection.checks.photoview;

/**
 * A callback to be invoked when a drag, fling or scale gesture has been detected.
 */
public interface OnGestureListener {

    /**
     * Callback sent when the user drags the view.
     */
    void onDrag(float dx, float dy);

    /**
     * Callback sent when a fling action occurs, along with horizontal and
     * vertical velocities
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Callback sent when the user scale the view. with center point (used for
     * anti scale shaking)
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
