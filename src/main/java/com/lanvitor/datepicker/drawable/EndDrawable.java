/*
 * Draws the closing end of a selected range in one day cell. A within-range band runs from the
 * cell's left edge to its centre and is capped by a circle in the ends colour.
 */
package com.lanvitor.datepicker.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import androidx.annotation.NonNull;

import com.lanvitor.datepicker.MonthStyle;

public class EndDrawable extends CustomDrawable {

  private Paint paint;

  private int radius;
  private int cellSize;

  public EndDrawable() {
    paint = new Paint();
    paint.setColor(MonthStyle.ENDS_COLOR);
    paint.setAntiAlias(true);
  }

  @Override public void setCellSize(int cellSize) {
    this.cellSize = cellSize;
    radius = this.cellSize / 2 * 80 / 107;
  }

  /**
   * The band is drawn first and the circle over it. Both use the same radius, so the band's height
   * equals the circle's diameter. The paint colour is switched for each shape and is left on the
   * ends colour.
   */
  @Override public void draw(@NonNull Canvas canvas) {
    paint.setColor(MonthStyle.WITHIN_RANGE_COLOR);
    canvas.drawRect(startX,
        startY + cellSize / 2 - radius,
        startX + cellSize / 2,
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
