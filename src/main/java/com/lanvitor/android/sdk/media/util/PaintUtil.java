/*
 * Builds a new white Paint with stroke width 3 on each call, so one caller's changes never reach
 * another's paint.
 */
package com.lanvitor.android.sdk.media.util;

import android.graphics.Color;
import android.graphics.Paint;

public class PaintUtil {
    public static Paint newRotateBottomImagePaint() {
        Paint mRotateBottomImagePaint = new Paint();
        mRotateBottomImagePaint.setColor(Color.WHITE);
        mRotateBottomImagePaint.setStrokeWidth(3);
        return mRotateBottomImagePaint;
    }
}
