/*
 * Keeps one Matrix and updates it from touch events. Each event is reduced to the mean point of
 * the fingers still down and their mean distance from that point. A move compares these with the
 * previous event's values to add a translation and, with two or more fingers, a scale about the
 * mean point. The listener hears each change, and setTransform replaces the matrix outright.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage.zoomable;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * Turns one- and two-finger gestures into a transform matrix (translation by the fingers' mean
 * point, scale by their spread); scaling and translation can be switched off separately.
 */
public class ZoomableController {

    public interface Listener {
        void onTransformChanged(Matrix transform);
    }

    /**
     * getTransform returns this same instance, so a caller that changes it changes the
     * controller's state without any notification.
     */
    private final Matrix mTransform = new Matrix();
    private boolean mScaleEnabled = true;
    private boolean mTranslationEnabled = true;
    private Listener mListener;
    /**
     * Values from the previous event, compared against on the next ACTION_MOVE.
     */
    private float mLastX, mLastY, mLastSpan;
    private int mLastPointerCount;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public void setTranslationEnabled(boolean enabled) {
        mTranslationEnabled = enabled;
    }

    public boolean isTranslationEnabled() {
        return mTranslationEnabled;
    }

    public Matrix getTransform() {
        return mTransform;
    }

    public void setTransform(Matrix transform) {
        mTransform.set(transform);
        notifyChanged();
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is left out of the
        // count and of both sums.
        if (action == MotionEvent.ACTION_POINTER_UP) {
            count--;
        }
        float x = 0, y = 0;
        int used = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        if (used == 0) {
            mLastPointerCount = 0;
            return false;
        }
        x /= used;
        y /= used;
        float span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                continue;
            }
            // span is the mean distance of the fingers from their centre. For example, fingers at
            // (0,0) and (100,0) give a centre of (50,0) and a span of 50.
            span += Math.hypot(event.getX(i) - x, event.getY(i) - y);
        }
        span /= used;
        // A move right after a finger was added or lifted sees a different count and only records
        // new values, so the jump of the centre is not taken as a drag.
        if (action == MotionEvent.ACTION_MOVE && count == mLastPointerCount) {
            boolean changed = false;
            if (mTranslationEnabled && (x != mLastX || y != mLastY)) {
                mTransform.postTranslate(x - mLastX, y - mLastY);
                changed = true;
            }
            // A single finger always has span 0, so only moves with two or more fingers scale.
            // mLastSpan > 0 keeps the division below from dividing by zero.
            if (mScaleEnabled && count > 1 && mLastSpan > 0 && span > 0 && span != mLastSpan) {
                // The ratio of spans is the scale step: fingers spreading from a span of 50 to 75
                // scale by 1.5 about the current centre.
                float scale = span / mLastSpan;
                mTransform.postScale(scale, scale, x, y);
                changed = true;
            }
            if (changed) {
                notifyChanged();
            }
        }
        mLastX = x;
        mLastY = y;
        mLastSpan = span;
        // UP and CANCEL reset the count to 0, so the stored values from the ended gesture are
        // never compared against.
        mLastPointerCount = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) ? 0 : count;
        return true;
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onTransformChanged(mTransform);
        }
    }
}
