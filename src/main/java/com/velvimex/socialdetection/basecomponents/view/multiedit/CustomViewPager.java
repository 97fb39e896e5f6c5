/*
 * A ViewPager whose paging can be switched off; while the flag is false it neither intercepts nor
 * handles touch events.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @dec viewPage不可滑动
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Starts true, so the pager behaves like a normal ViewPager until setScanScroll(false) is
     * called.
     */
    private boolean isCanScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so the superclass never sees the event while scrolling is off.
        return (isCanScroll && super.onInterceptTouchEvent(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (isCanScroll && super.onTouchEvent(event));
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
