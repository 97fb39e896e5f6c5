/*
 * Draws a filled circle in the ends colour inside a thin ring of the same colour, both centred in
 * the day cell.
 */
package com.lanvitor.datepicker.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import androidx.annotation.NonNull;

import com.lanvitor.datepicker.MonthStyle;

public class RingDrawable extends CustomDrawable {

  private Paint paint;
  private int innerRadius;
  private int outerRadius;

  public RingDrawable() {
    paint = new Paint();
    paint.setAntiAlias(true);
  }

  /**
   * Both radii use integer math from left to right. A 107 px cell gives 53*80/107=39 for the disc
   * and 53*90/107=44 for the ring, which leaves a gap of a few pixels between them.
   */
  @Override public void setCellSize(int cellSize) {
    mCellSize = cellSize;
    innerRadius = mCellSize / 2 * 80 / 107;
    outerRadius = mCellSize / 2 * 90 / 107;
  }

  /**
   * The style is reset at the start of every draw because the fill step leaves the shared paint in
   * FILL. The 2 px stroke straddles outerRadius.
   */
  @Override public void draw(@NonNull Canvas canvas) {
    paint.setColor(MonthStyle.ENDS_COLOR);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2);
    canvas.drawArc(new RectF(startX + mCellSize / 2 - outerRadius,
            startY + mCellSize / 2 - outerRadius,
            startX + mCellSize / 2 + outerRadius,
            startY + mCellSize / 2 + outerRadius), 0f, 360f, false,
        paint);

    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(startX + mCellSize / 2, startY + mCellSize / 2, innerRadius, paint);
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
