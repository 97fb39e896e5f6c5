/*
 * A LinearLayout that claims every touch event reaching its own onTouchEvent.
 */
package com.velvimex.cypcloudcheck.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有的点击事件
 */

public class TouchEventLayout extends LinearLayout {
    public TouchEventLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventLayout(Context context) {
        super(context);
    }

    /**
     * Returning true consumes touches that no child handled, so they never pass on to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
