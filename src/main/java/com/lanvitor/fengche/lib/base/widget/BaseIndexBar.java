package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The letter bar beside an alphabetical list: it shows the letters of the list's sections from top
 * to bottom, and a finger on it hands the letter under it to the filter, which scrolls the list.
 */
public class BaseIndexBar extends View {

    public interface IIndexBarFilter {
        /** y: the touch's height in the bar; index: the letter's place; letter: the letter under the finger. */
        void filterList(float y, int index, char letter);
    }

    private final List<Character> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IIndexBarFilter mFilter;

    public BaseIndexBar(Context context) {
        this(context, null);
    }

    public BaseIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The sections of the list: each letter and the list position its section starts at. */
    public void setSections(Map<Character, Integer> sections) {
        mLetters.clear();
        // The TreeMap sorts the letters in ascending char order. Only the keys are kept here; the
        // positions are dropped.
        mLetters.addAll(new TreeMap<>(sections).keySet());
        invalidate();
    }

    public void setIndexBarFilter(IIndexBarFilter filter) {
        mFilter = filter;
    }

    public List<Character> getLetters() {
        return mLetters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the height. The baseline at three quarters of the
        // slice keeps the text inside it.
        float cell = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            canvas.drawText(String.valueOf(mLetters.get(i)), getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters or no height there is nothing to map to, so the view's default handling
        // applies.
        if (mLetters.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the touch height to a slice: y 150 in a 600 px bar of 26 letters gives 6.
                // Touches above or below the bar are clamped to the first or last letter.
                int index = (int) (event.getY() / getHeight() * mLetters.size());
                index = Math.max(0, Math.min(mLetters.size() - 1, index));
                if (mFilter != null) {
                    mFilter.filterList(event.getY(), index, mLetters.get(index));
                }
                return true;
            // Every other action is consumed too, so the bar keeps the gesture once it has
            // started.
            default:
                return true;
        }
    }
}
