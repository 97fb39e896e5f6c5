/*
 * A LinearLayout that swallows every touch event reaching it: onTouchEvent returns true, so
 * touches that fall through its children stop here and never pass to its parent.
 */
package com.velvimex.socialdetection.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 实现逻辑：
 * 此布局消费所有到达它的触摸事件
 */
public class TouchEventLayout extends LinearLayout {
    public TouchEventLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventLayout(Context context) {
        super(context);
    }

    /**
     * Returning true on the down event also makes this view the target for the later move and up
     * events of the same gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //始终消费touch事件
        return true;
    }
}
