package com.velvimex.socialdetection.checks.photoview;

/**
 * Callback when the Drag occurs with the intention of doing view
 * dragging.
 *
 */

public interface OnViewDragListener {

    /**
     * Receives the drag offsets dx and dy of a view drag.
     */
    void onDrag(float dx, float dy);
}
