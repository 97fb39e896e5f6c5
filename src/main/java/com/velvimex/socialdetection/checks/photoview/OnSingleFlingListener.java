/*
 * Callback contract for a fling, given both motion events and velocities.
 */
package com.velvimex.socialdetection.checks.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
