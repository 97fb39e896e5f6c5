/*
 * Draws a circular gauge: a grey full ring, a coloured arc from the top for progress out of
 * maxProgress, and a centred text. Callers push new values through refreshCircleRingView, which
 * stores them and invalidates, so onDraw repaints from the stored fields.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A progress ring (progress of max) with a text in its middle, e.g. a film gauge's reading. */
public class CircleRingView extends View {
    private int progress;
    private int maxProgress = 100;
    private String text = "";
    private int needScanTime;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleRingView(Context context) {
        this(context, null);
    }

    public CircleRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    public void refreshCircleRingView(int progress, int maxProgress, String text, int needScanTime) {
        this.progress = progress;
        this.maxProgress = maxProgress;
        // A null text becomes empty, so drawText in onDraw never gets null.
        this.text = text == null ? "" : text;
        this.needScanTime = needScanTime;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side, and the oval is inset by it so the thick
        // stroke, which is centred on the oval's edge, stays inside the view. For example, a 120
        // px square gets a 10 px stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        ringPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        ringPaint.setColor(Color.rgb(0xEB, 0xEB, 0xEB));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // The arc turns green once progress reaches or passes maxProgress, and is blue before
        // that.
        ringPaint.setColor(progress >= maxProgress ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0x53, 0x8e, 0xeb));
        // Progress is capped at maxProgress, and a non-positive max gives no arc rather than a
        // division by zero. For example, 30 of 120 sweeps 90 degrees clockwise from -90, the top.
        float sweep = maxProgress <= 0 ? 0 : 360f * Math.min(progress, maxProgress) / maxProgress;
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        textPaint.setTextSize(Math.min(getWidth(), getHeight()) / 5f);
        // drawText places the baseline, so lowering it by a third of the text size brings the text
        // near the vertical centre.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
