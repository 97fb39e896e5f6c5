/*
 * Fills a day cell inside a selected range with a horizontal band that spans the full cell width
 * and is centred vertically.
 */
package com.lanvitor.datepicker.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import androidx.annotation.NonNull;

import com.lanvitor.datepicker.MonthStyle;

public class RectDrawable extends CustomDrawable {

  private Paint paint;

  private int halfHeight;
  private int cellSize;

  public RectDrawable() {
    paint = new Paint();
    paint.setColor(MonthStyle.WITHIN_RANGE_COLOR);
    paint.setAntiAlias(true);
  }

  @Override public void setCellSize(int cellSize) {
    this.cellSize = cellSize;
    // Uses the same 80/107 ratio as the circle, start and end drawables. For a 100 px cell,
    // halfHeight is 37 and the band is 74 px tall, which matches the diameter of the range-end
    // circles.
    halfHeight = this.cellSize / 2 * 80 / 107;
  }

  @Override public void draw(@NonNull Canvas canvas) {
    canvas.drawRect(startX,
        startY + cellSize / 2 - halfHeight,
        startX + cellSize,
        startY + cellSize / 2 + halfHeight,
        paint);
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
