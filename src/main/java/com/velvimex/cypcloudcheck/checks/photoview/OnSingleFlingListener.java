package com.velvimex.cypcloudcheck.checks.photoview;

import android.view.MotionEvent;

/**
 * Just like GestureDetector.OnGestureListener onFling, but single tap up return value.
 */

public interface OnSingleFlingListener {

    /**
     * Returns whether the fling was consumed, as GestureDetector's onFling does.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
