/*
 * Small spinning-arc loading indicator with a gradient stroke, drawn by onDraw from startAngle and
 * sweepAngle. A repeating 2.5 s ValueAnimator from 0 to 720 with deceleration drives both angles:
 * the start angle turns with the value, while the sweep grows, holds at 300, then shrinks.
 * startAnimator attaches the update listener and starts; stopAnimator restores the resting pose,
 * detaches the listener and ends the animator. The view's size is fixed by stroke width, radius
 * and padding, whatever the parent asks.
 */
package com.lanvitor.android.jarvis.webview.core.widget.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanvitor.android.jarvis.webview.util.LogUtil;

/**
 * 自定义Loading View
 */
public class ProgressLoadingView extends View {

    private final static int PROGRESS_START_COLOR = Color.parseColor("#bfbfbf");
    private final static int PROGRESS_END_COLOR = Color.parseColor("#cdcdcd");
    private final static int PROGRESS_WIDTH = 2;    // 目前写死,单位dp
    private final static int RADIUS = 6;
    private final static int INIT_ANGLE = 300;  //进度条初始填充的角度
    private final static int MIN_ANGLE = 5; //进度条最小填充的角度
    private final static int END_ANGLE = 720;   //进度条退缩过程结束的角度
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener;
    private int mProgressStartColor = PROGRESS_START_COLOR;
    private int mProgressEndColor = PROGRESS_END_COLOR;
    /**
     * These initializers run after the View super constructor, so getResources() inside dp2px is
     * already usable here.
     */
    private int mProgressWidth = dp2px(PROGRESS_WIDTH);
    private int mRadius = dp2px(RADIUS);
    private Paint progressPaint;
    private RectF mRectF;
    /**
     * -30 with a 300° sweep is the resting pose that stopAnimator restores.
     */
    private int startAngle = -30;
    private int sweepAngle = INIT_ANGLE;
    private ValueAnimator mAnimator;

    public ProgressLoadingView(Context context) {
        this(context, null);
    }

    public ProgressLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPaint();
        initAnimator();

        // The rect is inset by half the stroke width because the stroke is centered on the path.
        // Example at density 2: stroke 4 px and radius 12 px give rect (2,2,26,26), so the stroke
        // covers 0..28, matching the 28 px onMeasure asks for.
        int len = mProgressWidth / 2;
        mRectF = new RectF(len, len, mRadius * 2 + len, mRadius * 2 + len);
    }

    /**
     * Static accessors take the view explicitly; the update listener uses them through
     * ProgressLoadingView.this.
     */
    public static int getStartAngle(ProgressLoadingView view) {
        return view.startAngle;
    }

    public static int setStartAngle(ProgressLoadingView view, int startAngle) {
        view.startAngle = startAngle;
        return view.startAngle;
    }

    public static int getSweepAngle(ProgressLoadingView view) {
        return view.sweepAngle;
    }

    public static int setSweepAngle(ProgressLoadingView view, int sweepAngle) {
        view.sweepAngle = sweepAngle;
        return view.sweepAngle;
    }

    private void initAnimator() {
        mAnimator = new ValueAnimator();
        mAnimator = ValueAnimator.ofInt(0, END_ANGLE);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(2500);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example values: 2 gives start -88 and sweep 5, the minimum; 150 gives sweep 150;
                // 300 to 419 keep sweep at 300; from 420 the sweep is 720-value, so 500 gives 220,
                // until the previous sweep is at most 5, after which it stays at 5. On repeat the
                // value restarts at 0.
                int value = (Integer) animation.getAnimatedValue();
                // Canvas angles start at 3 o'clock and run clockwise, so value-90 puts the arc's
                // start at 12 o'clock when value is 0.
                setStartAngle(ProgressLoadingView.this, value - 90);
                if (value < INIT_ANGLE) {
                    if (value < MIN_ANGLE) {
                        setSweepAngle(ProgressLoadingView.this, MIN_ANGLE);
                    } else {
                        setSweepAngle(ProgressLoadingView.this, value);
                    }
                } else if (value >= INIT_ANGLE && value < INIT_ANGLE + 120) {
                    setSweepAngle(ProgressLoadingView.this, INIT_ANGLE);
                } else if (value >= INIT_ANGLE + 120) {
                    if (getSweepAngle(ProgressLoadingView.this) > MIN_ANGLE) {
                        setSweepAngle(ProgressLoadingView.this, END_ANGLE - value);
                    } else {
                        setSweepAngle(ProgressLoadingView.this, MIN_ANGLE);
                    }
                }
                LogUtil.instance().d("loading", "start:" + getStartAngle(ProgressLoadingView.this) + " value:" + value);
                invalidate();
            }
        };
    }

    private void setPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(mProgressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // The gradient runs diagonally across the arc's square from the start color to the end
        // color; CLAMP extends the edge colors past the ends.
        LinearGradient shader = new LinearGradient(0, 0, mRadius * 2, mRadius * 2,
                mProgressStartColor, mProgressEndColor, Shader.TileMode.CLAMP);
        progressPaint.setShader(shader);
    }

    public int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifting by the padding places the padding-free mRectF inside the padded area.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, progressPaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are forced to EXACTLY padding + stroke + diameter; with no padding at
        // density 2 that is 28 x 28 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getPaddingLeft() + mProgressWidth + mRadius * 2 + getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getPaddingTop() + mProgressWidth + mRadius * 2 + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    public void startAnimator() {
        // Each call adds the listener again, so each start needs a matching stopAnimator, which
        // removes all listeners, or the listener would be added twice.
        mAnimator.addUpdateListener(mAnimatorUpdateListener);
        mAnimator.start();
    }

    public void stopAnimator() {
        // The pose is reset and the listeners removed before end(), because end() jumps to the
        // final value, and an attached listener would overwrite the reset angles.
        sweepAngle = INIT_ANGLE;
        startAngle = -30;
        invalidate();
        mAnimator.removeAllUpdateListeners();
        mAnimator.end();
    }

}
