package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;

/** The right-hand drawer of the brand and defect screens: DrawerNewLayout under the name they use. */
public class DrawerLayout extends DrawerNewLayout {
    /**
     * Adds no behaviour. The constructors pass straight through so inflation from XML works.
     */
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
