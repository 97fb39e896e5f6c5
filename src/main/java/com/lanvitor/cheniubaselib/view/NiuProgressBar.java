/*
 * A circular progress indicator that draws a fixed bitmap scaled to fill the view, with a red 3 px
 * arc over it. In progressing mode the arc starts at the top and sweeps in proportion to
 * mProgress. In rotating mode a fixed 240° arc starts at mDegree, which a Timer advances on its
 * own thread. onDraw always posts another invalidate, so changes to progress and angle show on the
 * next frame without any other redraw call. The timer is started by setMode or onAttachedToWindow
 * and cancelled by setMode or onDetachedFromWindow.
 */
package com.lanvitor.cheniubaselib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanvitor.cheniubaselib.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 牛牛进度条
 */

public class NiuProgressBar extends View {

    private Bitmap niu;
    /**
     * One paint is used for both the bitmap and the arc, so the arc's stroke settings also apply
     * when the bitmap is drawn.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mProgress = 0;
    /**
     * Start angle of the rotating arc in degrees, where -90 is the top. The timer adds 18 every 50
     * ms, which is a full turn each second.
     */
    private int mDegree = -90;
    /**
     * process progress
     */
    public final static int MODE_PROGRESSING = 1;
    /**
     * 以某种方式不停的转圈
     */
    public final static int MODE_ROTATING = 2;

    private int mMode = MODE_PROGRESSING;

    public NiuProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bitmap is loaded once here and scaled on every draw to the measured size.
        niu = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.baselib_ic_red_niu)).getBitmap();
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(3);
        // STROKE style draws the arc as an outline, not a filled wedge.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public NiuProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiuProgressBar(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (mMode) {
            case MODE_ROTATING:
                canvas.drawBitmap(niu, null,
                        new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), mPaint);
                // 宽度 3
                canvas.drawArc(new RectF(3, 3, getMeasuredWidth() - 3, getMeasuredHeight() - 3), mDegree, 240, false, mPaint);
                break;
            case MODE_PROGRESSING:
                canvas.drawBitmap(niu, null,
                        new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), mPaint);
                // 宽度 3
                canvas.drawArc(new RectF(3, 3, getMeasuredWidth() - 3, getMeasuredHeight() - 3), -90, mProgress * 360 / 100, false, mPaint);
                break;
        }
        // Requests the next frame from inside every draw, so the view keeps redrawing while it is
        // shown.
        postInvalidate();
    }

    public void setMode(int mode) {
        // Any value other than the two mode constants is rejected with a RuntimeException.
        if (mode != MODE_PROGRESSING && mode != MODE_ROTATING) {
            throw new RuntimeException("the mode of NiuProgressBar can not be " + mode);
        }
        // Returning on an unchanged mode keeps a second call with the same mode from touching the
        // timer.
        if (mode == mMode) {
            return;
        } else {
            mMode = mode;
        }
        if (MODE_ROTATING == mode) {
            // A timer is created when entering rotating mode (or attaching in it) and cancelled
            // when leaving it (or detaching), so at most one is running.
            if (mTimer == null) {
                mDegree = -90;
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's thread. After the first full turn the modulo keeps
                        // the angle in 0..342.
                        mDegree = (mDegree + 18) % 360;
                    }
                }, 0, 50);
            }
        } else {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (MODE_ROTATING == mMode && mTimer == null) {
            // Forcing the field to progressing stops setMode from returning early, so the timer
            // restarts for a view that was detached while rotating.
            mMode = MODE_PROGRESSING;
            setMode(MODE_ROTATING);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // mMode stays rotating here, so a later attach restarts the animation.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, e.g. -5 becomes 0 and 150 becomes 100. No invalidate is needed because
        // onDraw keeps redrawing.
        if (progress < 0) {
            mProgress = 0;
        } else if (progress > 100) {
            mProgress = 100;
        } else {
            mProgress = progress;
        }
    }

    private Timer mTimer;
}
