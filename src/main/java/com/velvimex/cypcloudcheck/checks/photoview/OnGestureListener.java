/*
 * Package-private callback receiving drag deltas, fling start point and velocities, and scale
 * factor with focus.
 */
package com.velvimex.cypcloudcheck.checks.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
