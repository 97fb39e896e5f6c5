/*
 * ScrollView that tells a listener to hide controls after enough downward scrolling and to show
 * them after enough upward scrolling or on reaching the top. A signed running distance and a
 * visibility flag decide when each callback fires.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ScrollView {

    /**
     * Pixels of movement in one direction needed to toggle the controls.
     */
    private static final int HIDE_THRESHOLD = 20;
    /**
     * Grows positive while the controls are visible and negative while hidden, and resets to zero
     * on each toggle.
     */
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;
    private IonScrollChangedListener mIonScrollChangedListener;

    public ScrollViewWrapper(Context context) {
        super(context);
    }

    public ScrollViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // At the top, the controls show regardless of the accumulated distance, and the distance
        // is not reset.
        if (t == 0) {
            if (!mControlsVisible) {
                if (mIonScrollChangedListener != null) {
                    mIonScrollChangedListener.onShow();
                }
                mControlsVisible = true;
            }
        } else {
            // The check runs before this event's movement is added, so the toggle fires on the
            // event after the threshold is passed. E.g. down moves of 15 then 10 give 25, and the
            // third event hides.
            if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
                if (mIonScrollChangedListener != null) {
                    mIonScrollChangedListener.onHide();
                }
                mControlsVisible = false;
                mScrolledDistance = 0;
            } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
                if (mIonScrollChangedListener != null) {
                    mIonScrollChangedListener.onShow();
                }
                mControlsVisible = true;
                mScrolledDistance = 0;
            }
        }
        int dy = t - oldt;
        if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
            // The change t - oldt is added, not the absolute offset t, so only movement in the
            // current direction builds up the count.
            mScrolledDistance += dy;
        }

    }

    /**
     * Passing null removes the listener, while visibility tracking continues.
     */
    public void setOnScrollChangedListener(IonScrollChangedListener IonScrollChangedListener) {
        mIonScrollChangedListener = IonScrollChangedListener;
    }

    public interface IonScrollChangedListener {
        void onHide();

        void onShow();
    }
}
