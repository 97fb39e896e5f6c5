/*
 * Stickers live in a LinkedHashMap under ids counted up from 1, so drawing, hit tests and getBank
 * all follow the order of adding. A sticker added before the view has a size waits in unplaced
 * until onSizeChanged places it. Dragging moves one sticker by posting finger deltas onto its
 * matrix.
 */
package com.lanvitor.takephoto.stick.stickinf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A transparent panel over the image where stickers are added and dragged. getBank hands the
 * stickers, in the order they were added, to the save step.
 */
public class StickerView extends View {

    /**
     * Insertion order is drawing order: later stickers are drawn over earlier ones.
     */
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    /**
     * Stickers waiting for the panel size; they are already in bank, this list only defers their
     * placement.
     */
    private final List<StickerItem> unplaced = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int nextId;
    private StickerItem moving;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a sticker in the middle of the panel, a quarter of the panel wide at most. */
    public void addBitImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        StickerItem item = newItem(bitmap);
        // Pre-increment makes the first id 1, and ids are never reused, even after clear().
        bank.put(++nextId, item);
        if (getWidth() > 0) {
            place(item);
        } else {
            unplaced.add(item);
        }
        invalidate();
    }

    private void place(StickerItem item) {
        Bitmap bitmap = item.bitmap;
        float scale = 1f;
        // Only bitmaps wider than a quarter of the panel shrink; smaller ones keep their size. In
        // a 1080 px panel a 600 px sticker gets scale 270 / 600 = 0.45 and sits at left (1080 -
        // 270) / 2 = 405.
        if (bitmap.getWidth() > getWidth() / 4f) {
            scale = getWidth() / 4f / bitmap.getWidth();
        }
        // Reset first so any earlier placement does not add to this one.
        item.matrix.reset();
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
    }

    /** Stickers added before the panel had its size are placed once it has. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (StickerItem item : unplaced) {
            place(item);
        }
        unplaced.clear();
    }

    /** The item that holds a new sticker's bitmap. */
    protected StickerItem newItem(Bitmap bitmap) {
        return new StickerItem(bitmap);
    }

    /**
     * Hands out the live map, not a copy, so changes by the caller show up here.
     */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    public void clear() {
        bank.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = null;
                // The loop does not stop at the first hit, so the last matching sticker, the one
                // drawn on top, is picked.
                for (StickerItem item : bank.values()) {
                    if (item.contains(event.getX(), event.getY())) {
                        moving = item;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // Returning false when no sticker is hit lets the touch pass to the views below.
                return moving != null;
            case MotionEvent.ACTION_MOVE:
                if (moving != null) {
                    // Moves the sticker by the distance since the last event, then remembers this
                    // point for the next step.
                    moving.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return moving != null;
            default:
                // Lift, cancel and other actions end the drag and leave the event to View's own
                // handling.
                moving = null;
                return super.onTouchEvent(event);
        }
    }
}
