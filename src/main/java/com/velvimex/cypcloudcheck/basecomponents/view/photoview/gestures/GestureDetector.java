package com.velvimex.cypcloudcheck.basecomponents.view.photoview.gestures;

import android.view.MotionEvent;

import com.velvimex.socialdetection.checks.photoview.OnGestureListener;

/**
 * Contract for a detector that consumes touch events, reports whether scaling is in progress, and
 * notifies a gesture listener.
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
