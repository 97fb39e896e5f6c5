/*
 * Marks the current day with a filled circle in the today background colour, centred in the cell
 * and the same size as the range-end circles.
 */
package com.lanvitor.datepicker.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import androidx.annotation.NonNull;

import com.lanvitor.datepicker.MonthStyle;

public class TodayDrawable extends  CustomDrawable{

    private Paint paint;

    private int radius;

    public TodayDrawable() {
        paint = new Paint();
        paint.setColor(MonthStyle.TODAY_BG_COLOR);
        paint.setAntiAlias(true);
    }

    /**
     * The cell size is stored before the radius is computed. A 60 px cell gives 60/2=30, then
     * 30*80=2400, then 2400/107=22. Until this runs, radius is 0 and draw paints nothing.
     */
    @Override public void setCellSize(int cellSize) {
        mCellSize = cellSize;
        radius = mCellSize / 2 * 80 / 107;
    }

    @Override public void draw(@NonNull Canvas canvas) {
        canvas.drawCircle(startX + mCellSize / 2, startY + mCellSize / 2, radius, paint);
    }

    @Override public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override public int getIntrinsicWidth() {
        return mCellSize;
    }

    @Override public int getIntrinsicHeight() {
        return mCellSize;
    }

}
