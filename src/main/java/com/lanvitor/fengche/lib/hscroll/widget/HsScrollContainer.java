package com.lanvitor.fengche.lib.hscroll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a row's scroll view and keeps the touches from it: the rows scroll only by following the
 * header, so that all columns stay aligned.
 */
public class HsScrollContainer extends FrameLayout {

    public HsScrollContainer(Context context) {
        super(context);
    }

    public HsScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Claiming every touch keeps the row's scroll view from scrolling on its own, so it moves only
     * when the header scrolls it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
