package com.velvimex.socialdetection.checks.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager under the guide tabs (TabItemView); the tab layout follows it through
 * setupWithViewPager.
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one used when the pager is inflated from XML.
     */
    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
