package com.velvimex.socialdetection.checks.photoview;

import android.widget.ImageView;

/**
 * Callback when the user tapped outside the photo
 *
 */

public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive when the user taps outside the photo.
     *
     * @param view - View the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);
}
