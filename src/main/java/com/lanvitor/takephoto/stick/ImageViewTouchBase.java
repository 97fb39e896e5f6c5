/*
 * Keeps two matrices. mBaseMatrix is recomputed from the drawable size and the view size on every
 * reset and every layout change. mSuppMatrix holds the user's zoom and pan and is cleared only by
 * resetMatrix. The image is drawn with base then user. Setting an image or a display type goes
 * back to the plain fit, while a layout change refits the base and keeps the user matrix.
 */
package com.lanvitor.takephoto.stick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvitor.takephoto.stick.stickinf.IDisposable;

/**
 * An ImageView that shows its image through a matrix: a base matrix that fits the image into the
 * view as the display type says, and a user matrix (zoom and pan) on top of it. The stick and
 * rotate screens read the resulting matrix to map their overlays back onto the bitmap.
 */
public class ImageViewTouchBase extends ImageView implements IDisposable {

    public enum DisplayType {
        /** Image at its own size, centred. */
        NONE,
        /** Image scaled to fit the view, keeping its aspect ratio. */
        FIT_TO_SCREEN,
        /** Scaled down to fit when it is bigger than the view, else at its own size. */
        FIT_IF_BIGGER
    }

    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch matrix for getImageViewMatrix. Callers get a copy, so editing what they receive does
     * not change the view.
     */
    private final Matrix mDisplayMatrix = new Matrix();
    private DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With the MATRIX scale type the view draws with setImageMatrix instead of fitting the
        // image itself.
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != mDisplayType) {
            mDisplayType = type;
        }
        // Resets even when the type is unchanged, so calling this always drops any zoom or pan.
        resetMatrix();
    }

    public DisplayType getDisplayType() {
        return mDisplayType;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The parent constructor can set a drawable before this class's fields exist;
        // the first layout fits the image then.
        if (mSuppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a size or position change refits the image, and the user matrix is kept.
        if (changed) {
            computeBaseMatrix();
            applyMatrix();
        }
    }

    /** Drops any zoom or pan and fits the image again. */
    public void resetMatrix() {
        mSuppMatrix.reset();
        computeBaseMatrix();
        applyMatrix();
    }

    private void computeBaseMatrix() {
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        // The fit is computed inside the padding.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first layout the size is 0 and the base stays the identity; onLayout fits the
        // image later.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size report -1 and keep the identity base.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Example: a 2000x1000 image in a 1000x1000 area gives min(0.5, 1.0) = 0.5.
        float scale = Math.min(viewWidth / w, viewHeight / h);
        // NONE always draws at scale 1. FIT_IF_BIGGER only shrinks: a 500x250 image in the same
        // area would get 2 and is held at 1.
        if (mDisplayType == DisplayType.NONE || (mDisplayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
            scale = 1f;
        }
        mBaseMatrix.postScale(scale, scale);
        // Centres the scaled image. At 0.5 the image is 1000x500, so the offsets are 0 and 250.
        mBaseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    protected void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }

    /** The matrix the image is drawn with: base fit, then the user's zoom and pan. */
    public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        // postConcat applies the user matrix after the base, so zoom and pan act on the already
        // fitted image in view coordinates.
        mDisplayMatrix.postConcat(mSuppMatrix);
        return new Matrix(mDisplayMatrix);
    }

    /** Where the image lies in the view, or null with no image. */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // In the 2000x1000 example with no zoom, this gives 0,250 to 1000,750.
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    /** The zoom on top of the fit, 1 when the user has not zoomed. */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Reads only the X scale entry, which equals the zoom while the user matrix holds just
        // uniform scale and translation.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void dispose() {
        // Clearing the drawable goes through setImageDrawable, which also resets the matrices.
        setImageDrawable(null);
    }
}
