package com.lanvitor.takephoto.stick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap fitted into the view and turned by the current angle. getImageNewRect gives the
 * size, in bitmap pixels, of the turned image, which the rotate screen draws and saves.
 */
public class RotateImageView extends View {

    private Bitmap mBitmap;
    private float mAngle;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the bitmap to turn; the angle starts again at 0. */
    public void addBit(Bitmap bitmap) {
        mBitmap = bitmap;
        mAngle = 0;
        invalidate();
    }

    /** Turns the image to the given angle in degrees, measured from its loaded position. */
    public void rotateImage(int angle) {
        // The angle is absolute, not added to the current one, e.g. calling with 90 twice still
        // gives 90.
        mAngle = angle;
        invalidate();
    }

    public float getRotateAngle() {
        return mAngle;
    }

    /** The bounds of the turned bitmap in bitmap pixels, e.g. 400x300 turned 90 degrees gives 300x400. */
    public RectF getImageNewRect() {
        if (mBitmap == null) {
            // With no bitmap the result is an empty rect.
            return new RectF();
        }
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Matrix matrix = new Matrix();
        // Turns about the centre, then moves the bounds to the origin. Angles that are not
        // multiples of 90 give a larger box, e.g. 400x300 at 45 degrees gives about 495x495.
        matrix.setRotate(mAngle, rect.centerX(), rect.centerY());
        matrix.mapRect(rect);
        rect.offsetTo(0, 0);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF turned = getImageNewRect();
        // Fits the turned bounds rather than the bitmap, so the corners stay inside the view at
        // any angle.
        float scale = Math.min(getWidth() / turned.width(), getHeight() / turned.height());
        Matrix matrix = new Matrix();
        // Order matters: centre the bitmap on the origin, rotate, scale, then move it to the view
        // centre.
        matrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        matrix.postRotate(mAngle);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(mBitmap, matrix, mPaint);
    }
}
