package com.lanvitor.android.sdk.media.widget.photoview;

import android.graphics.RectF;

/**
 * Receives the rectangle the image covers after each transform change.
 */
public interface OnMatrixChangedListener {

    /**
     * 转换被调用时触发
     *
     * @param rect Information about the new size of the image.
     */
    void onMatrixChanged(RectF rect);
}
