/*
 * Callback receiving a scale factor and the focus point it applies around.
 */
package com.lanvitor.android.sdk.photo.widget.photodraweeview;

public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
