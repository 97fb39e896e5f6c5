/*
 * Draws the scan overlay from CameraManager's framing rectangle. Four mask rectangles cover the
 * screen around it, and a 4 px stroke outlines it. Nothing is drawn until CameraManager is
 * initialised and knows the screen size; drawViewfinder only requests a redraw.
 */
package com.lanvitor.android.sdk.scanguy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.camera.CameraManager;

/**
 * Shades the preview around the framing rectangle that codes are read in, and outlines it.
 */
public final class ViewfinderView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(getResources().getColor(R.color.lib_scanguy_viewfinder_mask));
        framePaint.setColor(getResources().getColor(R.color.base_fc_c1));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is null before CameraManager.init or before the screen size is read, and
        // the view then stays blank.
        Rect frame = CameraManager.get() == null ? null : CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The top and bottom bands span the full width, and the side pieces only span frame.top to
        // frame.bottom, so the shaded areas never overlap.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        // The stroke is centred on the rectangle's edges, so half of it falls inside the frame.
        canvas.drawRect(frame, framePaint);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
