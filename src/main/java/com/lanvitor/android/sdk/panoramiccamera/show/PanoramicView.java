/*
 * Shows one frame at a time from a directory of numbered JPEGs, steps through the frames with
 * horizontal drags and zooms with a pinch. Frame selection lives in index, count and mWidth. count
 * is set by getBitmap and mWidth by onSurfaceChanged, and touches are ignored until both are
 * nonzero. getBitmap loads the current file only after loaded has supplied the directory, and
 * hands it to PanoramicRenderer. The scale listener sends zoom and pan to the same renderer.
 * Rendering happens only on request.
 */
package com.lanvitor.android.sdk.panoramiccamera.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.panoramiccamera.glview.CameraGLSurfaceView;

import java.io.File;

@NBSInstrumented
public class PanoramicView extends CameraGLSurfaceView {

    private final PanoramicRenderer mRenderer;
    private Bitmap mBitmap;
    private boolean loaded;
    /**
     * Directory that holds the frames, named 1.jpg, 2.jpg and so on.
     */
    private String cache;

    public PanoramicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new PanoramicRenderer(context, this);
        initGL(mRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        mWidth = width;
        getBitmap();
    }

    public void loaded(String cache) {
        this.cache = cache;
        loaded = true;
        getBitmap();
    }

    private OnNextFrameCallback mOnNextFrameCallback;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * X of the current drag anchor. 0 means no anchor, as after a multi-touch gesture, so moves
     * are ignored until the next ACTION_DOWN.
     */
    int startX;
    /**
     * 1-based frame number matching the file names; onTouchEvent keeps it in 1..count.
     */
    int index = 1;
    /**
     * Number of entries in the cache directory, refreshed by each getBitmap call. It stays 0 until
     * the first call, which makes onTouchEvent ignore touches.
     */
    private int count;
    private int mWidth;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the touch, so a gesture that starts here sends no further
        // events to this view.
        if (mWidth == 0 || count == 0) {
            return false;
        }
        if (event.getPointerCount() > 1) {
            startX = 0;
            return scaleGestureDetector.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startX == 0) {
                    break;
                }
                int moveX = (int) event.getX();
                int dx = moveX - startX;
                if (dx == 0) {
                    break;
                }
                // every half of a frame's share of the width switches one frame
                int singleWidth = mWidth / count / 2;
                // For a 1080-pixel width and 36 entries, singleWidth is 15. A 47-pixel drag to the
                // right gives dt 3, so index 35 becomes 38, which wraps to 2.
                int dt = Math.abs(dx) / singleWidth;
                if (dt > 0) {
                    if (dx < 0) {
                        dt = -dt;
                    }
                    index = dt + index;
                    if (index > count) {
                        index %= count;
                    }
                    if (index < 0) {
                        index += count;
                        index -= 1;
                    }
                    // Index 0 maps to count, so stepping back one from frame 1 gives frame count,
                    // and 72 % 36 = 0 also lands on 36.
                    index = index == 0 ? count : index;
                    toNextFrame();
                    // Re-anchoring at the current x drops the leftover pixels, so the next switch
                    // needs another full singleWidth of movement.
                    startX = moveX;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void toNextFrame() {
        getBitmap();
        if (mOnNextFrameCallback != null) {
            mOnNextFrameCallback.onNextFrame();
        }
    }

    public void getBitmap() {
        if (!loaded) {
            return;
        }
        // Counts every entry in the directory, whatever its type. If decoding fails, the index is
        // logged and the renderer keeps its previous bitmap.
        mBitmap = NBSBitmapFactoryInstrumentation.decodeFile(cache + "/" + index + ".jpg");
        count = new File(cache).list().length;
        if (mBitmap == null) {
            Log.e("pano_debug", "" + index);
        } else {
            mRenderer.setBitmap(mBitmap);
        }
    }

    public void setOnNextFrameCallback(OnNextFrameCallback onNextFrameCallback) {
        mOnNextFrameCallback = onNextFrameCallback;
    }

    public interface OnNextFrameCallback {
        void onNextFrame();
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Holds the zoom from the last accepted event and keeps it across gestures, so a new pinch
         * continues from the current zoom.
         */
        private float preScale = 1.0f;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            scale *= preScale;
            if (scale < 1) {
                scale = 1;
            }
            if (scale > 5) {
                scale = 5;
            }
            // Zoom stays within 1 to 5. At a limit the result equals preScale and the event is
            // reported as unhandled, so the detector keeps accumulating span from its last handled
            // event.
            if (scale == preScale) {
                return false;
            }
            // fx and fy become the focus's distance from the center as a fraction of the view, 0
            // to 0.5, and the signs keep the side. Screen y points down while GL y points up,
            // which is why y gets opposite signs.
            float fx = detector.getFocusX() / getWidth();
            float fy = detector.getFocusY() / getHeight();
            int signX = 1;
            int signY = -1;
            if (fx > 0.5) {
                fx -= 0.5;
                signX = -1;
            } else {
                fx = 0.5f - fx;
            }

            if (fy > 0.5f) {
                fy -= 0.5f;
            } else {
                fy = 0.5f - fy;
                signY = 1;
            }
            // Gives 2·fx·(1 − 1/scale) in quad units, applied before scaling. With the focus at a
            // quarter of the width and scale 2, fx is 0.25 and dx is 0.25, and the point at x −0.5
            // maps to 2·(−0.5 + 0.25) = −0.5. The focus therefore stays put when the quad spans
            // the view width.
            float dx = (fx * scale - fx) / scale * 2;
            float dy = (fy * scale - fy) / scale * 2;

            mRenderer.scale(scale, signX * dx, signY * -dy);
            preScale = scale;
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }
}
