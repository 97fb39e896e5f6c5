/*
 * Callback invoked with a view and the float coordinates of a tap on it.
 */
package com.lanvitor.android.sdk.photo.widget.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
