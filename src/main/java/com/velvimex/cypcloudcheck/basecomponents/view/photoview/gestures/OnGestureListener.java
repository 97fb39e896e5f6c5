package com.velvimex.cypcloudcheck.basecomponents.view.photoview.gestures;

/**
 * Callbacks for recognised gestures: drag deltas, fling start point and velocity, and scale factor
 * around a focus point.
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
