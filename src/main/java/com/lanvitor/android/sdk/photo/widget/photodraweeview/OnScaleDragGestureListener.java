/*
 * Callback set for gesture handling that reports drag offsets, fling start and velocity, scale
 * steps with their focus, and the end of a scale.
 */
package com.lanvitor.android.sdk.photo.widget.photodraweeview;

public interface OnScaleDragGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
