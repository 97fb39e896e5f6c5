/*
 * Draws an icon bitmap scaled to the view with a circular stroke arc over it, in one of two modes.
 * In progress mode the arc starts at the top and sweeps clockwise in proportion to a value from 0
 * to 100. In rotating mode a fixed 240-degree arc starts at an angle that a background timer
 * advances. Each draw requests another one, so the view keeps repainting and picks up the timer's
 * changes. The timer is created on entering rotating mode, cancelled on leaving it or on detach,
 * and created again on reattach.
 */
package com.lanvitor.widgets.niuxlistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 牛牛头像，圆形进度条
 */
public class NiuProgressBar extends View {
    /**
     * 进度模式
     */
    public static final int MODE_PROGRESSING = 1;

    /**
     * 旋转模式
     */
    public static final int MODE_ROTATING    = 2;

    /**
     * A single paint serves for both the bitmap and the arc, as a 3 px stroke.
     */
    private Paint mPaint;

    /**
     * This is non-null only while rotating mode has its timer running.
     */
    private Timer mTimer;

    // 进度 0 - 100
    private int mProgress = 0;

    // 角度 0 - 359， progress 为 0 时的角度，用于旋转效果
    private int mDegree = -90;

    private int mMode = MODE_PROGRESSING;

    private Bitmap niu;

    public NiuProgressBar(Context context) {
        this(context, null);
    }

    public NiuProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiuProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The drawable is cast to BitmapDrawable, so a resource of another drawable type throws a
        // ClassCastException here.
        niu = ((BitmapDrawable) (context.getResources().getDrawable(R.drawable.ic_refresh_icon))).getBitmap();
        mPaint.setColor(context.getResources().getColor(R.color.niuprogressbar_styled_color));
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mMode) {
            case MODE_PROGRESSING:
                if (niu != null) {
                    canvas.drawBitmap(niu, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), mPaint);
                }
                // The oval is inset by 3 px, the stroke width, so the stroke stays inside the
                // view; the sweep uses integer math, so progress 25 gives 90 degrees, a quarter
                // circle from the top.
                canvas.drawArc(new RectF(3, 3, getMeasuredWidth() - 3, getMeasuredHeight() - 3),
                        -90,
                        360 * mProgress / 100,
                        false,
                        mPaint);
                break;
            case MODE_ROTATING:
                if (niu != null) {
                    canvas.drawBitmap(niu, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), mPaint);
                }
                // The start angle comes from the timer, and the sweep is always 240 degrees.
                canvas.drawArc(new RectF(3, 3, getMeasuredWidth() - 3, getMeasuredHeight() - 3),
                        mDegree,
                        240,
                        false,
                        mPaint);
                break;
            default:
                break;
        }

        // Asking for a redraw from inside onDraw keeps the view repainting continuously, which is
        // how setProgress and the timer's angle updates become visible.
        postInvalidate();

    }

    /**
     * Values are clamped to 0 to 100 without invalidating, relying on the continuous redraw.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            mProgress = 0;
        } else if (progress > 100) {
            mProgress = 100;
        } else {
            mProgress = progress;
        }
    }

    /**
     * A null icon skips the bitmap, leaving only the arc.
     */
    public void setIcon(Bitmap bitmap) {
        niu = bitmap;
    }

    public void setMode(int mode) {
        if (mode != MODE_PROGRESSING && mode != MODE_ROTATING) {
            // Only the two mode constants are accepted.
            throw new RuntimeException("the mode of NiuProgressBar can not be " + mode);
        }

        // Setting the current mode again does nothing, so the timer is not restarted.
        if (mode == mMode) {
            return;
        }
        this.mMode = mode;

        if (MODE_ROTATING == mMode) {
            if (mTimer == null) {
                // The arc restarts from the top, and every 50 ms it moves 18 degrees, so a full
                // turn takes 20 ticks, or one second.
                mDegree = -90;
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the timer's thread, not the UI thread; the remainder keeps
                        // the angle below 360.
                        mDegree = (mDegree + 18) % 360;
                    }
                }, 0, 50);
            }
        } else if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A timer cancelled on detach leaves rotating mode without one, so the mode is flipped
        // first to stop setMode returning early, and the timer is created again.
        if (MODE_ROTATING == mMode && mTimer == null) {
            mMode = MODE_PROGRESSING;
            setMode(MODE_ROTATING);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the background timer thread once the view leaves the window.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
