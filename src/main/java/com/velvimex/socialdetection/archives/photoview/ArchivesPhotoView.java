/*
 * Keeps all gestures in gestureMatrix. On every change applyMatrix rebuilds a fit-and-centre base
 * from the view and picture sizes and appends the gestures, so pinches, turns and drags act on the
 * fitted picture in screen coordinates. The zoom level is kept separately in scale and limited to
 * 1 to 4. Until enable() is called, touches get the normal ImageView handling.
 */
package com.velvimex.socialdetection.archives.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The archive's big-picture view: once enabled, the picture can be pinched to zoom (1x to 4x),
 * turned with two fingers and dragged; a tap still reaches the click listener.
 */
public class ArchivesPhotoView extends AppCompatImageView implements ArchivesOnRotateListener {
    private static final float MAX_SCALE = 4f;

    /**
     * Starts false, and nothing in this class sets it back to false.
     */
    private boolean enabled;
    /**
     * Total zoom from pinches, between 1 and MAX_SCALE; rotating and dragging leave it unchanged.
     */
    private float scale = 1f;
    private final Matrix gestureMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final ArchivesRotateGestureDetector rotateDetector = new ArchivesRotateGestureDetector(this);

    public ArchivesPhotoView(Context context) {
        this(context, null);
    }

    public ArchivesPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Limits the result to 1..4 and then recomputes the factor that actually gets
                // there. For example, scale 3.5 with factor 1.5 would give 5.25, which is cut to
                // 4, so the factor becomes 4 / 3.5 ≈ 1.14. At 1x, pinching in gives a factor of 1.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                // Scales around the fingers' focus point, so that point of the picture stays under
                // the fingers.
                gestureMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging only works while zoomed in; at 1x the scroll is consumed but the
                // picture stays put.
                if (scale > 1f) {
                    // The distances are the previous position minus the current one, hence the
                    // negation.
                    gestureMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Since onTouchEvent returns true without calling super when enabled, this is the
                // only way a tap reaches the click listener.
                return performClick();
            }
        });
    }

    /** Turns the zoom, turn and drag gestures on. */
    public void enable() {
        enabled = true;
    }

    @Override
    public void onRotate(float deltaAngle, float fx, float fy) {
        // The angle adds up in the gesture matrix and does not change scale.
        gestureMatrix.postRotate(deltaAngle, fx, fy);
        applyMatrix();
    }

    private void applyMatrix() {
        // Matrix mode starts with the first gesture; until then the scale type set on the view
        // applies.
        setScaleType(ScaleType.MATRIX);
        Matrix base = new Matrix();
        // Without a drawable or a laid-out size, the base stays the identity and the gestures
        // apply to the picture at its raw size.
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            // A 1080x1920 view with a 2160x1440 picture gives fit = min(0.5, 1.33) = 0.5. The
            // picture then shows at 1080x720 and is moved down by (1920 - 720) / 2 = 600.
            float fit = Math.min((float) getWidth() / getDrawable().getIntrinsicWidth(),
                    (float) getHeight() / getDrawable().getIntrinsicHeight());
            base.setScale(fit, fit);
            base.postTranslate((getWidth() - getDrawable().getIntrinsicWidth() * fit) / 2f,
                    (getHeight() - getDrawable().getIntrinsicHeight() * fit) / 2f);
        }
        // postConcat applies the gestures after the fit, in view coordinates, which matches the
        // focus points the detectors report.
        base.postConcat(gestureMatrix);
        setImageMatrix(base);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        // Every event goes to all three detectors, and returning true keeps the rest of each
        // gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
