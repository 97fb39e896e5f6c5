/*
 * Keeps every stroke as a Path in bitmap pixel coordinates, so the same list is drawn scaled into
 * mImageRect on screen and unscaled onto a full-size copy in savePic. mPaths and mUndone act as
 * undo and redo stacks: preStep moves the last path to mUndone, nextStep moves it back, and a new
 * stroke empties mUndone. setImage must run first; it builds the blurred copy used as the stroke
 * shader and clears both stacks.
 */
package com.lanvitor.takephoto.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanvitor.takephoto.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an image fitted into the view; finger strokes paint a blurred copy of the image over it.
 * Strokes can be undone (preStep) and redone (nextStep); savePic writes the image with its
 * strokes at full size. The screen is told through NoticeNextAndPre when a stroke ends.
 */
public class BlurView extends View {

    /**
     * Stroke width in dp on screen; drawStrokes converts it to bitmap pixels.
     */
    private static final int STROKE_DP = 20;
    /** The blurred copy is drawn from an image this many times smaller. */
    private static final int BLUR_FACTOR = 12;

    private Bitmap mBitmap;
    private Bitmap mBlurred;
    private final Rect mImageRect = new Rect();
    /**
     * Strokes still shown, oldest first; the last one is the next to undo.
     */
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Path> mUndone = new ArrayList<>();
    private Path mCurrent;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NoticeNextAndPre mNotice;
    private boolean mEditMode;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setNoticeNextAndPre(NoticeNextAndPre notice) {
        mNotice = notice;
    }

    /** After an undo or redo: the next stroke drops what is left to redo. */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    public void setImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        mPaths.clear();
        mUndone.clear();
        mBitmap = bitmap;
        // Shrinking then enlarging with filtering smears detail; a 4000x3000 image goes down to
        // 333x250 and back up to 4000x3000. Math.max keeps each side at least 1 px for images
        // under 12 px.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / BLUR_FACTOR),
                Math.max(1, bitmap.getHeight() / BLUR_FACTOR), true);
        mBlurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        // createScaledBitmap can hand back its input when no size change is needed, so the small
        // copy is recycled only when it is a different object from mBlurred.
        if (small != mBlurred) {
            small.recycle();
        }
        // The stroke paint fills with the blurred copy at the same pixel position, so a stroke
        // reveals blur exactly under itself; CLAMP repeats edge pixels for strokes past the image.
        mStrokePaint.setShader(new BitmapShader(mBlurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        layoutImage();
        invalidate();
    }

    /** Undoes the last stroke when back is true; returns whether a stroke is left to undo. */
    public boolean preStep(boolean back) {
        // With false the call changes nothing and only reports the state, which lets the screen
        // refresh its buttons.
        if (back && !mPaths.isEmpty()) {
            mUndone.add(mPaths.remove(mPaths.size() - 1));
            invalidate();
        }
        return !mPaths.isEmpty();
    }

    /** Redoes the last undone stroke when forward is true; returns whether one is left to redo. */
    public boolean nextStep(boolean forward) {
        if (forward && !mUndone.isEmpty()) {
            mPaths.add(mUndone.remove(mUndone.size() - 1));
            invalidate();
        }
        return !mUndone.isEmpty();
    }

    /** Writes the image with its strokes; null when nothing was painted or there is no image. */
    public Uri savePic(Context context) {
        if (mBitmap == null || mPaths.isEmpty()) {
            return null;
        }
        // A new ARGB bitmap the size of the original, so the saved picture keeps full resolution;
        // the result is whatever ImageUtils.savePic returns.
        Bitmap out = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        drawStrokes(canvas);
        return ImageUtils.savePic(context, out, false);
    }

    public void reset() {
        mPaths.clear();
        mUndone.clear();
        if (mBlurred != null) {
            mBlurred.recycle();
            mBlurred = null;
        }
        mBitmap = null;
    }

    private void drawStrokes(Canvas canvas) {
        // Strokes are stored in bitmap pixels, so the width is multiplied by bitmap-per-view
        // pixels. Example: a 2000 px image in a 1000 px rect at density 2 gives 40 x 2 = 80 bitmap
        // px, which onDraw's 0.5 scale shows as 40 px, i.e. 20 dp.
        float ratio = mImageRect.width() > 0 ? (float) mBitmap.getWidth() / mImageRect.width() : 1f;
        mStrokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_DP,
                getResources().getDisplayMetrics()) * ratio);
        for (Path path : mPaths) {
            canvas.drawPath(path, mStrokePaint);
        }
    }

    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fits the whole image inside the view and centers it. A 4000x3000 image in a 1080x1920
        // view gives scale 0.27, a 1080x810 rect, left 0 and top (1920 - 810) / 2 = 555.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        int w = (int) (mBitmap.getWidth() * scale);
        int h = (int) (mBitmap.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        mImageRect.set(left, top, left + w, top + h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled() || mImageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        canvas.save();
        canvas.translate(mImageRect.left, mImageRect.top);
        // Translate then scale maps bitmap coordinates onto mImageRect, so stored paths line up
        // with the shown image.
        float scale = (float) mImageRect.width() / mBitmap.getWidth();
        canvas.scale(scale, scale);
        drawStrokes(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mImageRect.isEmpty()) {
            return false;
        }
        // Turns the view touch point into bitmap pixels, the inverse of onDraw's mapping, so
        // strokes keep their place whatever the view size.
        float ratio = (float) mBitmap.getWidth() / mImageRect.width();
        float x = (event.getX() - mImageRect.left) * ratio;
        float y = (event.getY() - mImageRect.top) * ratio;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mEditMode) {
                    mEditMode = false;
                }
                // Starting a stroke drops everything that could still be redone.
                mUndone.clear();
                mCurrent = new Path();
                mCurrent.moveTo(x, y);
                mPaths.add(mCurrent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.lineTo(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    // Gives a tap with no movement a tiny segment, so the round cap still paints a
                    // dot.
                    mCurrent.lineTo(x + 0.1f, y);
                    mCurrent = null;
                    invalidate();
                }
                // Sent at the end of every stroke, including a cancelled one, so the screen can
                // update its undo and redo state.
                if (mNotice != null) {
                    mNotice.notice();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
