/*
 * Draws a vertical column of letters, each in an equal slice of the view's height, and maps a
 * finger's y position to the slice under it. Every touch goes through dispatchTouchEvent, which
 * updates choose (the highlighted index) and redraws. It also shows the letter in the optional
 * centre TextView and calls the listener, both only when the index changes. Lifting or cancelling
 * clears the highlight and hides that TextView. An empty letter list draws nothing and swallows
 * touches.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The A-Z index bar beside a list: a touch picks the letter under the finger, shows it in the
 * centre text view and tells the listener.
 */
public class SideBarLetter extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the letter under the finger, drawn in black; -1 while no finger is down.
     */
    private int choose = -1;
    private int letterColor = Color.rgb(0x53, 0x8e, 0xeb);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBarLetter(Context context) {
        super(context);
    }

    public SideBarLetter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarLetter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    /**
     * The view re-lays out and redraws, so the slice height follows the new letter count.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        requestLayout();
        invalidate();
    }

    /** The letters' colour, a colour resource. */
    public void setLetterColor(int colorRes) {
        this.letterColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Integer slice height: 27 letters on a 540 px view give 20 px each, and any remainder of
        // the division stays blank at the bottom.
        int singleHeight = getHeight() / letters.length;
        // Text is 80% of a slice but never over 14 dp: a 20 px slice at density 3 gives min(16,
        // 42) = 16 px.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.BLACK : letterColor);
            float x = getWidth() / 2f - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slice i, so letter i is drawn inside the band
            // from i*h to (i+1)*h.
            canvas.drawText(letters[i], x, singleHeight * i + singleHeight, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0 || getHeight() == 0) {
            return true;
        }
        // Slice index from the touch's share of the height: y = 300 on a 540 px view with 27
        // letters gives (int)(0.556 * 27) = 15, which is "P". A finger dragged well below the view
        // yields an index past the end, which the range check below ignores.
        int c = (int) (event.getY() / getHeight() * letters.length);
        // Lifting or cancelling ends the selection and hides the centre letter, whatever the
        // index.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // The listener fires only when the index changes, so dragging inside one slice reports its
        // letter once.
        if (c != choose && c >= 0 && c < letters.length) {
            choose = c;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[c]);
            }
            if (textDialog != null) {
                textDialog.setText(letters[c]);
                textDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Consuming every event, DOWN included, keeps the following MOVE and UP events coming to
        // this view.
        return true;
    }
}
