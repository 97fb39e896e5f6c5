package com.velvimex.socialdetection.checks.photoview;

/**
 * A callback to be invoked when the Photo is scaled.
 *
 */

public interface OnScaleChangedListener {
	/**
	 * A callback to receive the zoom change
	 * @param scaleFactor The the zoom factor scale
	 * @param focusX      The focus's coordinates x value
	 * @param focusY      The focus's coordinates y value
	 */
	void onScaleChange(float scaleFactor, float focusX, float focusY);
}
