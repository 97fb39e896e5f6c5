/*
 * Keeps its own reference to the listener it hands to CompoundButton, so it can detach the
 * listener and restore it around a silent state change. The default size is 50 by 30 dp unless the
 * parent's spec fixes or limits it, and onDraw takes every shape from the current height.
 */
package com.lanvitor.sysmsglib.ui.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round thumb, in the colors of its
 * Configuration.
 */
public class SwitchButton extends CompoundButton {
    private Configuration configuration = new Configuration();
    /**
     * The same listener the superclass holds; setCheckedWithoutCallback restores it from here.
     */
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets a tap toggle the state through CompoundButton's click handling.
        setClickable(true);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        invalidate();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Moves the switch to the state, telling the listener as a tap would.
     */
    public void slideToChecked(boolean checked) {
        setChecked(checked);
    }

    /**
     * Sets the state without telling the listener, for binding stored values.
     */
    public void setCheckedWithoutCallback(boolean checked) {
        // Detach, set, reattach: setChecked calls the listener only while one is set.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(isChecked() ? configuration.getOnColor() : configuration.getOffColor());
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(configuration.getThumbColor());
        // The thumb centre sits half the height in from the checked side: at 150 by 90 pixels it
        // is 105 when checked and 45 when not, with a radius of 43.
        float cx = isChecked() ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
    }
}
