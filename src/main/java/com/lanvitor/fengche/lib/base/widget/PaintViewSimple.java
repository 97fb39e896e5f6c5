/*
 * Lets the user draw white freehand strokes over an image loaded from a file, keeping the strokes
 * in a working bitmap that callers can read back. setSrcBitmap loads the source, and the first
 * onDraw afterwards scales it to the view size as editBitmap, with mCanvas bound to it. Touch
 * events build one Path per gesture in pathArrayList, and every draw paints all of them into
 * editBitmap. reset discards the strokes and working image, and recycle frees both bitmaps and
 * disables drawing for good.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;

import java.util.ArrayList;

@NBSInstrumented
public class PaintViewSimple extends View {
  private final float DEFAULT_STROKE_WIDTH_IN_DP = 16F;
  /**
   * Instance initializers run after super(context), so getContext() is already available here.
   */
  private final float DEFAULT_STROKE_WIDTH = DisplayUtils.dp2Px(getContext(), DEFAULT_STROKE_WIDTH_IN_DP);
  private Paint mPaint;
  private float mLastX;
  private float mLastY;
  private Path currentPath;
  /**
   * A scaled working copy created lazily in onDraw; strokes are painted into it, and it is cleared
   * by reset, recycle and setSrcBitmap.
   */
  private Bitmap editBitmap;
  private Bitmap srcBitmap;
  private Canvas mCanvas;
  /**
   * Every stroke since the last reset; each one is added on finger-down, so even a plain tap
   * counts as an edit.
   */
  private ArrayList<Path> pathArrayList = new ArrayList<>();
  /**
   * Set by recycle and never cleared in this class, so later setSrcBitmap calls draw nothing of
   * this view's own.
   */
  private boolean isRecycled = false;

  public PaintViewSimple(Context context) {
    this(context, null);
  }

  public PaintViewSimple(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * Draws into mCanvas, which targets editBitmap, not into the screen canvas.
   */
  private void drawPaths() {
    for (Path path : pathArrayList) {
      mCanvas.drawPath(path, mPaint);
    }
  }

  private void init() {
    mPaint = new Paint();
    mPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
    mPaint.setStrokeJoin(Paint.Join.ROUND);
    mPaint.setAntiAlias(true);
    mPaint.setDither(true);
    mPaint.setColor(0xFFFFFFFF);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    mCanvas = new Canvas();
  }

  public Bitmap getEditBitmap() {
    return editBitmap;
  }

  public boolean isEdited() {
    return pathArrayList.size() > 0;

  }

  /**
   * The scale happens at the first draw and uses the current view size. For example, a 1000x800
   * source in a 500x400 view gives a 500x400 editBitmap. The strokes are then painted into that
   * bitmap after it has been drawn to the screen.
   */
  @Override
  public void onDraw(Canvas canvas) {
    if (!isRecycled) {
      if (srcBitmap != null) {
        if (editBitmap == null) {
          editBitmap = Bitmap.createScaledBitmap(srcBitmap, getWidth(), getHeight(), true);
          mCanvas.setBitmap(editBitmap);
        }
        canvas.drawBitmap(editBitmap, 0, 0, mPaint);
        drawPaths();
      }
    } else {
      super.onDraw(canvas);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();

    // Returning true below keeps the view receiving the whole gesture after ACTION_DOWN.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mLastX = x;
        mLastY = y;
        currentPath = new Path();
        currentPath.moveTo(mLastX, mLastY);
        pathArrayList.add(currentPath);
        break;
      case MotionEvent.ACTION_MOVE:
        float disX = Math.abs(x - mLastX);
        float disY = Math.abs(y - mLastY);
        // smooth the stroke with a quadratic curve through the midpoint
        if (disX > 4 || disY > 4) {
          // From (100,100) to (103,106), disY is 6, so the curve uses control point (101.5,103)
          // and ends at (103,106), and that end becomes the new last point.
          float midX = (mLastX + x) / 2;
          float midY = (mLastY + y) / 2;
          currentPath.quadTo(midX, midY, x, y);
          mLastX = x;
          mLastY = y;
        }
        break;
      case MotionEvent.ACTION_UP:
        // Lifting or cancelling only detaches the current path; the finished path stays in the
        // list.
        currentPath = null;
        break;
      case MotionEvent.ACTION_CANCEL:
        currentPath = null;
        break;
    }
    invalidate();
    return true;
  }

  /**
   * After this, onDraw falls back to the plain View drawing and mCanvas holds no bitmap.
   */
  public void recycle() {
    if (editBitmap != null && !editBitmap.isRecycled()) {
      editBitmap.recycle();
      editBitmap = null;
    }
    if (srcBitmap != null && !srcBitmap.isRecycled()) {
      srcBitmap.recycle();
      srcBitmap = null;
    }
    pathArrayList.clear();
    isRecycled = true;
    mCanvas.setBitmap(null);
    invalidate();
  }

  public void reset() {
    pathArrayList.clear();
    // CLEAR wipes editBitmap to transparent. SRC_OVER is restored so later strokes draw normally,
    // and nulling editBitmap makes the next draw rescale a fresh copy from srcBitmap.
    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    mCanvas.drawPaint(mPaint);
    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    editBitmap = null;
    invalidate();
  }

  public void setSrcBitmap(String path) {
    // A mutable ARGB_8888 copy of the decoded file. Existing strokes are kept and will be painted
    // onto the new image once it is rescaled.
    srcBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
    editBitmap = null;
    invalidate();
  }
}
