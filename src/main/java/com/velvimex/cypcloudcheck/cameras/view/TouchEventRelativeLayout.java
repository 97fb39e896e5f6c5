/*
 * A RelativeLayout that claims every touch event reaching its own onTouchEvent.
 */
package com.velvimex.cypcloudcheck.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 拦截所有的点击事件
 */

public class TouchEventRelativeLayout extends RelativeLayout {

    public TouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Returning true consumes any touch no child took, so it stops here instead of travelling up
     * to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
