package com.lanvitor.android.sdk.media.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvitor.android.sdk.photo.widget.MultiTouchViewPager;

/** The browser's pager: the photo SDK's pager of zoomable pages, under the name the picker's screens use. */
public class PreviewViewPager extends MultiTouchViewPager {

    /**
     * Only passes the constructors through; every behaviour comes from MultiTouchViewPager.
     */
    public PreviewViewPager(Context context) {
        super(context);
    }

    /**
     * Needed to inflate the pager from an XML layout.
     */
    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
