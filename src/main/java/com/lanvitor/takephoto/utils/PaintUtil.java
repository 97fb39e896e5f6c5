/*
 * Builds a new white Paint with a 3-pixel stroke on each call, so callers may change it.
 */
package com.lanvitor.takephoto.utils;

import android.graphics.Color;
import android.graphics.Paint;

public class PaintUtil {

    public static Paint newRotateBottomImagePaint() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3f);
        return paint;
    }
}
