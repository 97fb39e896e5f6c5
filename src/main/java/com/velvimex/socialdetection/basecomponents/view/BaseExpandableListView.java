/*
 * Makes an expandable list measure itself at the full height of all its rows, so a scroll view
 * around it scrolls the whole list. Only onMeasure differs from the platform list.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** An ExpandableListView that shows all its rows (for lists inside scroll views). */
public class BaseExpandableListView extends ExpandableListView {
    public BaseExpandableListView(Context context) {
        super(context);
    }

    public BaseExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a measure spec leaves beside its
        // two mode bits. AT_MOST with this huge bound lets the list report its whole content
        // height instead of its parent's limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
