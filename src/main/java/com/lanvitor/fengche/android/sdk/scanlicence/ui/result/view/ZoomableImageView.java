/*
 * Shows a picture through Fresco, remembers the address it was last given, and lets a pinch zoom
 * the drawing between 1x and 4x around the pinch's focus point. Every touch goes to a
 * ScaleGestureDetector. Its callback updates the shared scale and focus fields and asks for a
 * redraw, and onDraw applies them as a canvas transform around the normal drawing. Nothing in this
 * class resets the zoom, so a newly set image keeps the current scale.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.result.view;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The recognized picture of the result page: a Fresco view that keeps the address it shows and
 * that two fingers zoom (1x to 4x).
 */
public class ZoomableImageView extends SimpleDraweeView {
    private Uri imageUri;
    /**
     * A scale of 1 means unzoomed, and the focus stays at 0,0 until the first pinch.
     */
    private float scale = 1f;
    private float focusX;
    private float focusY;
    private ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Each constructor builds the detector, so it exists before any touch arrives.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The result is clamped to 1x–4x: 3.5 × 1.5 = 5.25 becomes 4, and 1.0 × 0.8 = 0.8
                // becomes 1, so the picture never shrinks below its normal size.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        imageUri = uri;
        super.setImageURI(uri, callerContext);
    }

    /**
     * The address last given to {@link #setImageURI}.
     */
    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true for every event keeps the rest of the gesture's events coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the zoom off anything drawn later on the same canvas, and scaling
        // around the focus keeps the pinched point in place.
        canvas.save();
        canvas.scale(scale, scale, focusX, focusY);
        super.onDraw(canvas);
        canvas.restore();
    }
}
