/*
 * Shows a rectangular focus frame that the camera preview places on the touched point. beginFocus
 * shows the frame scaled to 1.3, animates it to normal size over 300 ms, and hides it one second
 * later. A new call cancels the pending hide, so quick taps keep it on screen.
 */
package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera screens' focus frame: the caller moves it to the touched point, and beginFocus (or
 * startFocus) shows it, shrinks it in, and hides it again a second later.
 */
public class FocusView extends View {
    private static final long SHOW_MILLIS = 1000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One shared Runnable, so removeCallbacks can cancel exactly the pending hide.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FFC107"));
        // Three dp: at density 2 the stroke is 6 pixels wide.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    public void beginFocus() {
        // Without this, an earlier tap's hide would cut the new display short.
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
        postDelayed(hide, SHOW_MILLIS);
    }

    public void startFocus() {
        beginFocus();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width inset keeps the stroke inside the view; a 6-pixel stroke gets a
        // 3-pixel inset.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
