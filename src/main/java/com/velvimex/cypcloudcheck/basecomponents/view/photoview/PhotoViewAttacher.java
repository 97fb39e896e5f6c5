/*
 * Takes over an ImageView. It switches the view to matrix drawing, installs its own matrix, and
 * sends every touch to a GestureDetector whose double-tap listener is DefaultOnDoubleTapListener,
 * built with this attacher. The getters and setScale expose the attacher's state to that listener.
 * The matrix is the only zoom state, and setScale changes it relative to the current scale before
 * pushing it to the view.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velvimex.socialdetection.checks.photoview.OnPhotoTapListener;
import com.velvimex.socialdetection.checks.photoview.OnViewTapListener;

/**
 * Makes an ImageView zoomable: its picture is drawn through a matrix scaled between the minimum
 * and maximum scale around a focus point; taps and double taps on the view go to
 * DefaultOnDoubleTapListener (tap listeners, zoom in and out).
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private float minimumScale = 1.0f;
    private float maximumScale = 3.0f;
    private OnPhotoTapListener onPhotoTapListener;
    private OnViewTapListener onViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // The matrix starts as the identity, so the picture first shows at its own size from the
        // top-left of the padded area.
        imageView.setImageMatrix(matrix);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector receiving the rest of the gesture,
                // which tap and double-tap detection need.
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(new DefaultOnDoubleTapListener(this, imageView.getContext()));
        // Replaces any touch listener already set on the view.
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return onPhotoTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    /** The picture's place in the view, or null while the view shows none. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Example: at scale 2 with no translation, a 300x200 picture maps to 0,0 to 600,400.
        matrix.mapRect(rect);
        return rect;
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reads the X scale entry, which equals the zoom while the matrix holds only uniform scale
        // and translation.
        return values[Matrix.MSCALE_X];
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    /**
     * Scales the picture to the given scale around the focus point (view pixels). A scale outside
     * the minimum and maximum throws IllegalArgumentException. The change is applied at once.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // The check applies to the target scale, so callers must clamp it first; the range is 1.0
        // to 3.0 unless changed.
        if (scale < minimumScale || scale > maximumScale) {
            throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
        }
        // The factor is relative to the current scale: going from 1.5 to 3 gives 2. It is applied
        // around the focus point, so that point stays where it is on screen.
        float factor = scale / getScale();
        matrix.postScale(factor, factor, focalX, focalY);
        imageView.setImageMatrix(matrix);
        // Requests a redraw with the changed matrix.
        imageView.invalidate();
    }
}
