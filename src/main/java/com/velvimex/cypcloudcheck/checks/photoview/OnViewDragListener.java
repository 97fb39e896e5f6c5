/*
 * Callback for a drag, given as horizontal and vertical deltas.
 */
package com.velvimex.cypcloudcheck.checks.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
