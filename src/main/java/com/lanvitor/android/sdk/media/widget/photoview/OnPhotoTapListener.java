package com.lanvitor.android.sdk.media.widget.photoview;

import android.widget.ImageView;

/**
 * Coordinates are fractions of the photo, not pixels, so a tap at the photo's centre reports 0.5,
 * 0.5.
 */
public interface OnPhotoTapListener {

	/**
	 * A callback to receive a notification when the user tapped on a photo
	 * 
	 * @param view The ImageView the user tapped.
	 * @param x      The x locate of the user tap touch point, being 0.0-1.0 from left
	 *               to right.
	 * @param y      The y locate of the user tap touch point, being 0.0-1.0 from top
	 *               to bottom.
	 */
	void onPhotoTap(ImageView view, float x, float y);
}
