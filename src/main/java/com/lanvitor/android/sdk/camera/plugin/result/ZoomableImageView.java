/*
 * Pinch zoom on an ImageView. Every touch goes to a ScaleGestureDetector, and its scale callback
 * folds each gesture step into one running matrix, which becomes the image matrix.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The recognized picture of the result screens, which two fingers zoom (1x to 4x).
 */
public class ZoomableImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * The total zoom so far, kept between 1 and 4.
     */
    private float mScale = 1f;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total, e.g. 3.5 times a step of 1.5 gives 5.25, which becomes 4.
                float scale = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor()));
                // Only the relative step goes into the matrix, e.g. 4 / 3.5 ≈ 1.14. At a limit the
                // step is 1 and the matrix stays the same.
                float factor = scale / mScale;
                mScale = scale;
                // Scaling around the fingers' focus keeps the point under them still.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Returning true keeps the later events of the gesture coming. Taps and drags have no
        // other handling here.
        return true;
    }
}
