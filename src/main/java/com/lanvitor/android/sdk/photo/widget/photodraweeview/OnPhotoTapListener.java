/*
 * Callback invoked with a view and a pair of float tap coordinates.
 */
package com.lanvitor.android.sdk.photo.widget.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
