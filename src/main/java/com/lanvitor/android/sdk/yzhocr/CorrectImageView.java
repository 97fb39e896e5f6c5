/*
 * Shows a bitmap fit-centred under a draggable four-corner border and cuts out a
 * perspective-corrected copy of what the border holds. The corners stay in bitmap pixels. onDraw
 * maps them to view pixels through the image matrix plus padding, and onTouchEvent maps touches
 * back through the inverse of the matrix that onDraw last stored. canRightCrop checks that the
 * border is convex, and crop then maps its four corners onto an upright rectangle.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture with a four-corner border that the finger drags onto the document's edges;
 * crop() straightens what the border holds into a rectangle.
 */
public class CorrectImageView extends ImageView {
    /**
     * Touch reach around a corner in view pixels; onTouchEvent scales it into bitmap pixels.
     */
    private static final float TOUCH_RADIUS = 60f;

    private Bitmap mBitmap;
    /** Corners in bitmap pixels: top-left, top-right, bottom-right, bottom-left. */
    private final PointF[] mPoints = new PointF[4];
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Written by each onDraw; before the first draw it is the identity, so touches map unchanged.
     */
    private final Matrix mImageToView = new Matrix();
    /**
     * Index of the corner being dragged, or -1 when none is.
     */
    private int mDragging = -1;

    public CorrectImageView(Context context) {
        this(context, null);
    }

    public CorrectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mLinePaint.setColor(Color.parseColor("#FF00E676"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4f);
        mPointPaint.setColor(Color.parseColor("#FF00E676"));
    }

    /**
     * Shows the picture with the border on its edges.
     */
    public void setImageToCrop(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        // A null bitmap keeps the old corners; onDraw and onTouchEvent then return early because
        // mBitmap is null.
        if (bitmap != null) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            mPoints[0] = new PointF(0, 0);
            mPoints[1] = new PointF(w, 0);
            mPoints[2] = new PointF(w, h);
            mPoints[3] = new PointF(0, h);
        }
        invalidate();
    }

    /**
     * Moves one corner (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left) to a point of the
     * picture, in its pixels.
     */
    public void setCropPoint(int index, float x, float y) {
        // index must be 0 to 3, and the corners exist only after setImageToCrop got a non-null
        // bitmap.
        mPoints[index].set(x, y);
        invalidate();
    }

    /**
     * True when there is a picture and the border is a convex quadrilateral, its corners in order.
     */
    public boolean canRightCrop() {
        if (mBitmap == null) {
            return false;
        }
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = mPoints[i];
            PointF b = mPoints[(i + 1) % 4];
            PointF c = mPoints[(i + 2) % 4];
            // Turn at corner b from edge a→b to edge b→c; for the square
            // (0,0),(10,0),(10,10),(0,10) the first turn is 10*10 - 0*0 = 100, and a convex border
            // in order has all four turns of one sign.
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            // Zero means three corners in a row are collinear or two coincide.
            if (cross == 0) {
                return false;
            }
            int s = cross > 0 ? 1 : -1;
            if (sign != 0 && s != sign) {
                return false;
            }
            sign = s;
        }
        return true;
    }

    /**
     * The part of the picture inside the border, straightened to a rectangle as wide and high as
     * the border's longer opposite edges.
     */
    public Bitmap crop() {
        // The longer opposite edge wins: a top edge of 100 and a bottom edge of 120 give width
        // 120.
        float width = Math.max(distance(mPoints[0], mPoints[1]), distance(mPoints[3], mPoints[2]));
        float height = Math.max(distance(mPoints[0], mPoints[3]), distance(mPoints[1], mPoints[2]));
        float[] src = {mPoints[0].x, mPoints[0].y, mPoints[1].x, mPoints[1].y,
                mPoints[2].x, mPoints[2].y, mPoints[3].x, mPoints[3].y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        // With four point pairs this is a perspective transform that sends each corner to the
        // matching rectangle corner.
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        // No convexity check is done here, so callers check canRightCrop first.
        Bitmap result = Bitmap.createBitmap(Math.round(width), Math.round(height), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(mBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // The image matrix is relative to the padded content area, so padding is added after it.
        mImageToView.set(getImageMatrix());
        mImageToView.postTranslate(getPaddingLeft(), getPaddingTop());
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[i * 2] = mPoints[i].x;
            pts[i * 2 + 1] = mPoints[i].y;
        }
        mImageToView.mapPoints(pts);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        path.close();
        canvas.drawPath(path, mLinePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], 16f, mPointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        Matrix viewToImage = new Matrix();
        mImageToView.invert(viewToImage);
        float[] p = {event.getX(), event.getY()};
        viewToImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = -1;
                // 60 view pixels scaled by bitmap width over view width: a 1200 px bitmap in a 600
                // px view gives 120. max(1, ...) avoids dividing by zero before layout.
                float radius = TOUCH_RADIUS * mBitmap.getWidth() / Math.max(1, getWidth());
                // The loop keeps the last match, so when corners overlap the higher index is
                // dragged.
                for (int i = 0; i < 4; i++) {
                    if (distance(mPoints[i], new PointF(p[0], p[1])) < radius) {
                        mDragging = i;
                    }
                }
                // Returning false on a miss means the view gets no further events of this gesture.
                return mDragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragging >= 0) {
                    // The corner is clamped to the bitmap's bounds.
                    setCropPoint(mDragging, Math.max(0, Math.min(mBitmap.getWidth(), p[0])),
                            Math.max(0, Math.min(mBitmap.getHeight(), p[1])));
                }
                return true;
            default:
                // Any other action, such as up or cancel, ends the drag.
                mDragging = -1;
                return true;
        }
    }
}
