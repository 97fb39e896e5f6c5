/*
 * List view that measures to the full height of all its rows instead of scrolling, by replacing
 * the height spec with a very large AT_MOST size.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AllListView extends ListView {
    public AllListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public AllListView(Context context)
    {
        super(context);
    }
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
