/*
 * Draws the image through the zoomable controller's matrix. Each touch goes first to an optional
 * tap detector and then, unless dialtone is on, to the controller. As the controller's listener,
 * the view is told when the matrix changes and invalidates itself, so the next onDraw applies the
 * new matrix.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee view whose image can be panned and zoomed with the fingers: the controller's
 * transform is applied when the image is drawn. While "dialtone" is on (a long-pressed image
 * being dragged elsewhere), the gestures leave the transform alone.
 */
public class ZoomableDraweeView extends SimpleDraweeView implements ZoomableController.Listener {

    private final ZoomableController mZoomableController = new ZoomableController();
    private GestureDetector mTapGestureDetector;
    private boolean mIsDialtoneEnabled;

    public ZoomableDraweeView(Context context) {
        super(context);
        // Registering here lets matrix changes made by the controller come back through
        // onTransformChanged.
        mZoomableController.setListener(this);
    }

    public ZoomableController getZoomableController() {
        return mZoomableController;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        // Each call replaces the previous detector; until one is set, only the controller sees
        // touches.
        mTapGestureDetector = new GestureDetector(getContext(), tapListener);
    }

    public void setIsDialtoneEnabled(boolean isDialtoneEnabled) {
        mIsDialtoneEnabled = isDialtoneEnabled;
    }

    public boolean isDialtoneEnabled() {
        return mIsDialtoneEnabled;
    }

    public void setTransform(Matrix transform) {
        mZoomableController.setTransform(transform);
    }

    @Override
    public void onTransformChanged(Matrix transform) {
        // Only schedules a redraw; the argument is not kept, because onDraw reads the matrix from
        // the controller again.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTapGestureDetector != null) {
            // The tap detector sees every event, even with dialtone on, so taps still work while
            // zooming is held off.
            mTapGestureDetector.onTouchEvent(event);
        }
        if (!mIsDialtoneEnabled) {
            mZoomableController.onTouchEvent(event);
        }
        // Returning true claims the touch, so the rest of the gesture (moves, up) keeps coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before the concat and restoring after keeps the matrix on this image alone and
        // off anything the canvas draws later.
        int saveCount = canvas.save();
        canvas.concat(mZoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
