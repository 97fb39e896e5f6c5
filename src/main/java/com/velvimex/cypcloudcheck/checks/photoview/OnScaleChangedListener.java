package com.velvimex.cypcloudcheck.checks.photoview;

/**
 * A callback to be invoked when the Photo displayed by this View is scaled.
 */
public interface OnScaleChangedListener {

    /**
     * A callback to receive the new scale when this View is scaled.
     *
     * @param scaleFactor The scale multiplier.
     * @param x The focus X.
     * @param y The focus Y.
     */
    void onScaleChange(float scaleFactor, float x, float y);

}
