/*
 * Scrolls the list smoothly so that the target item ends up centred rather than just brought into
 * view. smoothScrollToPosition creates a CenterSmoothScroller for the position and starts it, and
 * that scroller swaps the default edge-fitting distance for a centre-to-centre distance.
 */
package com.lanvitor.support.marketposter.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 使选中的item居中
 * 通过SmoothScroller实现
 * 1.获取子view的大小
 * 2.获取recyclerview的大小
 * 3.计算dt.x dt.y
 * 4.hook LinearSmoothScroller的calculateDtToFit方法来实现
 */
public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // A new scroller is built on every call, and the state argument is never used.
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }


    public class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the box centre minus the view centre and ignores snapPreference. For
            // example, box 0..1000 and view 700..900 give 500 - 800 = -300, which shifts the item
            // 300 pixels toward the start so it sits in the middle. Halves are truncated by
            // integer division.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
