/*
 * GridView that measures itself at full content height, so that every row shows when it sits
 * inside a ScrollView.
 */
package com.velvimex.cypcloudcheck.archives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义的gridview，解决在scrollview中只会显示出一行的问题
 */
public class ArchivesBaseGridView extends GridView {
    public ArchivesBaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArchivesBaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchivesBaseGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is 536870911, which fits the 30 size bits of a MeasureSpec; with
        // AT_MOST the grid measures all of its rows up to that bound instead of one.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
