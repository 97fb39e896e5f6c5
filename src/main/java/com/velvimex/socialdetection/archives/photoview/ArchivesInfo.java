/*
 * Holds a photo view's geometry: its base, display, supplementary and view rectangles, pivot
 * point, scale limits and scale type. The constructor copies every rectangle and the point into
 * the instance's own objects, so later changes to the caller's objects do not alter these values.
 */
package com.velvimex.socialdetection.archives.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ArchivesInfo {
    RectF baseRect = new RectF();
    RectF displayRect = new RectF();
    RectF suppRect = new RectF();
    RectF viewRect = new RectF();
    PointF pivot = new PointF();
    float minScale;
    float maxScale;
    ImageView.ScaleType scaleType;

    public ArchivesInfo(RectF baseRect, RectF displayRect, RectF suppRect, RectF viewRect,
                        PointF pivot, float minScale, float maxScale, ImageView.ScaleType scaleType) {
        this.baseRect.set(baseRect);
        this.displayRect.set(displayRect);
        this.suppRect.set(suppRect);
        this.minScale = minScale;
        this.scaleType = scaleType;
        this.maxScale = maxScale;
        this.viewRect.set(viewRect);
        this.pivot.set(pivot);
    }
}
