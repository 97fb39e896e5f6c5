/*
 * Draws the opening end of a selected range in one day cell: a circle in the ends colour, with a
 * within-range band running from the cell centre to its right edge.
 */
package com.lanvitor.datepicker.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import androidx.annotation.NonNull;

import com.lanvitor.datepicker.MonthStyle;

public class StartDrawable extends CustomDrawable {

  private Paint paint;

  private int radius;
  private int cellSize;

  public StartDrawable() {
    paint = new Paint();
    paint.setColor(MonthStyle.ENDS_COLOR);
    paint.setAntiAlias(true);
  }

  @Override public void setCellSize(int cellSize) {
    this.cellSize = cellSize;
    radius = this.cellSize / 2 * 80 / 107;
  }

  /**
   * The band is drawn before the circle so the circle covers its left end. The band is twice the
   * radius tall, so it meets the circle at its widest point, and the paint finishes on the ends
   * colour.
   */
  @Override public void draw(@NonNull Canvas canvas) {
    paint.setColor(MonthStyle.WITHIN_RANGE_COLOR);
    canvas.drawRect(startX + cellSize / 2,
        startY + cellSize / 2 - radius,
        startX + cellSize ,
        startY + cellSize / 2 + radius,
        paint);
    paint.setColor(MonthStyle.ENDS_COLOR);
    canvas.drawCircle(startX + cellSize / 2, startY + cellSize / 2, radius, paint);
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
    return cellSize;
  }

  @Override public int getIntrinsicHeight() {
    return cellSize;
  }
}
