package com.velvimex.cypcloudcheck.checks.photoview;

import android.graphics.RectF;

/**
 * A callback to be invoked when the Matrix has changed for a given ImageView.
 * An ImageView's Matrix changes when there is a translation, scaling or rotation.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed. This could be because
     * the View's bounds have changed, or the user has zoomed.
     * <p>
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);
}
