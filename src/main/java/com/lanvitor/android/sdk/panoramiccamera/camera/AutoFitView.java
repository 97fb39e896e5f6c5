/*
 * A RelativeLayout that keeps a requested aspect ratio as two integers, set through
 * setAspectRatio.
 */
package com.lanvitor.android.sdk.panoramiccamera.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoFitView extends RelativeLayout {

    /**
     * Both stay zero until setAspectRatio is called.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitView(Context context) {
        this(context, null);
    }

    public AutoFitView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public AutoFitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Negative sizes throw IllegalArgumentException, but zero passes, so 0 by 0 is an accepted
     * setting that simply clears the ratio.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
    }
}
