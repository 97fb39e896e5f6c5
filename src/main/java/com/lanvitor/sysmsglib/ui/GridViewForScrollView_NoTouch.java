package com.lanvitor.sysmsglib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid inside a list row: it measures all its rows, and leaves touches to the row around it.
 */
public class GridViewForScrollView_NoTouch extends GridView {

    public GridViewForScrollView_NoTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a spec hold its mode, so the largest size is shifted down; AT_MOST
        // that large lets every row measure.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves taps and scrolls to the row around the grid.
        return false;
    }
}
