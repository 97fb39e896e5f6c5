/*
 * Extends ScrollView to tell a listener when to hide or show controls, based on how far the user
 * has scrolled in one direction. onScrollChanged sums the vertical change while it keeps going the
 * same way and fires onHide or onShow once the sum passes 20 pixels, then resets the sum; reaching
 * the top shows hidden controls.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ScrollView {

    private IonScrollChangedListener mIonScrollChangedListener;
    /**
     * Distance that must build up in one direction before the state flips.
     */
    private static final int HIDE_THRESHOLD = 20;
    /**
     * Positive while heading toward hide with controls visible, negative while heading toward show
     * with controls hidden.
     */
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;

    public ScrollViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWrapper(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == 0) {
            if (!mControlsVisible) {
                // The listener may be unset; the visible flag still updates.
                if(mIonScrollChangedListener != null){
                    mIonScrollChangedListener.onShow();
                }
                mControlsVisible = true;
            }
        } else {
            // Uses the sum from earlier events, so a crossing takes effect on the next event:
            // visible, dy 15 then 10 gives 25, and the third event hides and resets to 0.
            if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
                if(mIonScrollChangedListener != null){
                    mIonScrollChangedListener.onHide();
                }
                mControlsVisible = false;
                mScrolledDistance = 0;
            }  else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
                if(mIonScrollChangedListener != null){
                    mIonScrollChangedListener.onShow();
                }
                mControlsVisible = true;
                mScrolledDistance = 0;
            }

        }
        // Adds the change t - oldt, so only movement in the current direction builds up the count.
        int dy = t - oldt;
        if((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
            mScrolledDistance += dy;
        }
    }

    public void setOnScrollChangedListener(IonScrollChangedListener listener){
        mIonScrollChangedListener = listener;
    }

    public interface IonScrollChangedListener{
        void onHide();
        void onShow();
    }

}
