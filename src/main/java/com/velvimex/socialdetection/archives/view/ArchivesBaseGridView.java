/*
 * GridView that measures its height against a very large AT_MOST limit, so it lays out all rows
 * instead of scrolling.
 */
package com.velvimex.socialdetection.archives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 测量时不限制高度，使全部条目都能显示
 */
public class ArchivesBaseGridView extends GridView {
    public ArchivesBaseGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArchivesBaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchivesBaseGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size must fit in 30 bits, and
        // MAX_VALUE >> 2 is the largest such value.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
