package com.lanvitor.android.sdk.media.widget.photoview;

import android.widget.ImageView;

/**
 * Reports taps that miss the photo; OnPhotoTapListener reports taps on it.
 */
public interface OnOutsidePhotoTapListener {

	/**
	 * A callback to receive a notification when the outside space of the photo is tapped by the user
	 * 
	 * @param imageView The ImageView the user tapped.
	 */
	void onOutsidePhotoTap(ImageView imageView);
}
