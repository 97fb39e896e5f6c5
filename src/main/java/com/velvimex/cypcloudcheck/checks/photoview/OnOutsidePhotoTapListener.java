package com.velvimex.cypcloudcheck.checks.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the area outside the Photo is tapped with a single
 * tap.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive taps that land outside the photo itself.
     * <p>
     * @param view - View the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);

}
