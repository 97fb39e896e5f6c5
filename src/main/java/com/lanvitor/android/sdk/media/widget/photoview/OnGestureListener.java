package com.lanvitor.android.sdk.media.widget.photoview;

/**
 * Callbacks for gestures already turned into numbers: drag offsets, a scale factor with its focus
 * point, and fling start and velocity.
 */
public interface OnGestureListener {

    /**
     * 处理拖拽
     *
     * @param dx the detal x of drag action
     * @param dy the detal y of drag action
     */
    void onDrag(float dx, float dy);

    /**
     * 处理放缩
     *
     * @param scaleFactor the factor of scaling action
     * @param focusX      the x locate of scaling action
     * @param focusY      the y locate of scaling action
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * 处理滑动
     *
     * @param startX    the x locate of start
     * @param startY    the y locate of start
     * @param velocityX the x velocity of fling action
     * @param velocityY the y velocity of fling action
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

}
