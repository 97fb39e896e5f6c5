/*
 * Draws a filled, anti-aliased circle in the ends colour, centred in a square day cell. The host
 * positions it through the inherited startX and startY and sizes it through setCellSize.
 */
package com.lanvitor.datepicker.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import androidx.annotation.NonNull;

import com.lanvitor.datepicker.MonthStyle;

public class CircleDrawable extends CustomDrawable {

  private Paint paint;

  private int radius;

  public CircleDrawable() {
    paint = new Paint();
    paint.setColor(MonthStyle.ENDS_COLOR);
    paint.setAntiAlias(true);
  }

  /**
   * The radius is about 37% of the cell, computed left to right in integer arithmetic: a 100 px
   * cell gives 100/2=50, then 50*80=4000, then 4000/107=37.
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
