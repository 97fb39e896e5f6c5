package com.lanvitor.android.sdk.media.widget.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanvitor.takephoto.stick.ImageViewTouch;

/**
 * An image view that zooms and pans (ImageViewTouch) and reports taps: on the photo with the tap's
 * place as a fraction of the photo, and on the view with the tap's place in pixels. A long press
 * runs the long click listener.
 */
public class PhotoView extends ImageViewTouch {

    private OnPhotoTapListener onPhotoTapListener;
    private OnViewTapListener onViewTapListener;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made after super, so it exists before any touch arrives.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getBitmapRect();
                // The fractions run from 0 to 1 across the photo as it is shown, so they hold at
                // any zoom; a tap in the middle gives 0.5, 0.5. A tap outside the photo goes only
                // to the view listener.
                if (onPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    onPhotoTapListener.onPhotoTap(PhotoView.this,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, but its result is ignored, so zoom and pan still get the
        // event.
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
