package com.lanvitor.datepicker.drawable;

import android.graphics.drawable.Drawable;

/**
 * The background of one day cell: a square of mCellSize whose top left corner is (startX, startY).
 */
public abstract class CustomDrawable extends Drawable {
    protected int mCellSize;
    protected int startX;
    protected int startY;

    public abstract void setCellSize(int cellSize);

    public void setStartPoint(int x, int y) {
        startX = x;
        startY = y;
    }
}
