package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;

/** The hot-brand screen's A-Z index bar: SideBarLetter under the name that screen uses. */
public class SideBar extends SideBarLetter {
    /**
     * Each constructor only passes through, so the bar's behaviour is changed in SideBarLetter.
     */
    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
