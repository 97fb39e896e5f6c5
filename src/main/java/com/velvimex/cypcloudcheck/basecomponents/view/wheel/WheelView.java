/*
 * Holds a current index into a WheelAdapter and draws up to five rows centred on it. Drags add up
 * in dragOffset, and each full row height of travel calls setCurrentItem for one step.
 * setCurrentItem wraps or ignores out-of-range indices and notifies listeners only on a real
 * change. Every size follows from TEXT_SIZE, and there is no fling or settling animation.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows the adapter's items around the current one (the current one bold,
 * followed by the label); dragging up or down moves the current item one row at a time, cyclic or
 * stopping at the ends, and each change goes to the changing listeners.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /** Text size of the items in pixels. */
    public int TEXT_SIZE = 24;

    private WheelAdapter adapter;
    /**
     * setAdapter leaves this untouched, so after switching to a shorter adapter it can point past
     * the end until setCurrentItem is called.
     */
    private int currentItem = 0;
    private boolean isCyclic = false;
    private String label = "";
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastTouchY;
    private float dragOffset;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the given index (wrapped round when cyclic, else ignored when out of range). */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps negative indices too: with 4 items, -1 becomes ((-1 % 4) + 4) % 4 = 3, and 5
            // becomes 1.
            index = ((index % count) + count) % count;
        }
        // Setting the same index again notifies nobody. Listeners get the old and new index after
        // the field is updated.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemHeight() {
        // Changing TEXT_SIZE therefore also changes row spacing, the drag distance per step and
        // the preferred height.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With TEXT_SIZE 24, the preferred size is 120 px wide and 48 × 5 = 240 px tall, subject
        // to the parent's measure spec.
        int width = resolveSize(TEXT_SIZE * 5, widthMeasureSpec);
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        paint.setTextSize(TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        float centerY = getHeight() / 2f;
        // i runs from -2 to 2, and row i sits i row heights from the vertical centre.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!isCyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            boolean current = i == 0;
            paint.setColor(current ? Color.BLACK : Color.GRAY);
            paint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Subtracting half of ascent plus descent centres the glyphs on the row's middle line;
            // ascent is negative.
            float baseline = centerY + i * itemHeight() - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(current ? text + label : text, getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true here is what makes the view receive the move events that follow.
                lastTouchY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging down shows earlier items, dragging up later ones, one row per item height.
                while (Math.abs(dragOffset) >= itemHeight()) {
                    // With TEXT_SIZE 24, a drag of +100 px steps back twice (offset 100 to 52 to
                    // 4) and carries the remaining 4 px into the next move.
                    int step = dragOffset > 0 ? -1 : 1;
                    dragOffset += step * itemHeight();
                    // At a non-cyclic end this step is ignored, but the offset is still used up,
                    // so dragging past the end doesn't build up.
                    setCurrentItem(currentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag shorter than one row is dropped on release without moving the item.
                dragOffset = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
