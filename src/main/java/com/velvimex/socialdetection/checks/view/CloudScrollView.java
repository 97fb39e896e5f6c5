/*
 * A ScrollView that never scrolls on its own to bring a child rectangle into view.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CloudScrollView extends ScrollView {
    public CloudScrollView(Context context) {
        this(context, null);
    }

    public CloudScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta means focus changes and child rectangle requests leave the scroll position
        // unchanged.
        return 0;
    }
}
