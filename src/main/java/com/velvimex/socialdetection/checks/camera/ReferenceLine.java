/*
 * Draws a rule-of-thirds grid of two vertical and two horizontal lines in a faint,
 * semi-transparent 1-pixel paint, which each constructor prepares through initPaint before any
 * draw.
 */
package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velvimex.socialdetection.checks.utils.Utils;

/**
 * 显示相机参考线
 */

public class ReferenceLine extends View
{
    private Paint paint;

    public ReferenceLine(Context context)
    {
        super(context);
        initPaint();
    }

    public ReferenceLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    public ReferenceLine(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#45e0e0e0"));// 0x45为透明度，0xe0e0e0为颜色代码
        paint.setStrokeWidth(1);
    }

    @Override protected void onDraw(Canvas canvas)
    {
        // The grid spans the widthPixels and heightPixels of what Utils.a returns, not this view's
        // own size. For 1080 wide, columnSpace is 360 and lines fall at 360 and 720. The count cap
        // stops a third line, e.g. at 1080 for width 1081, and ends the loop when a side under 3
        // makes the step 0.
        int screenWidth = Utils.a(getContext()).widthPixels;
        int screenHeight = Utils.a(getContext()).heightPixels;
        int columnSpace = screenWidth / 3;
        int rowSpace = screenHeight / 3;

        int xLineCount = 0;

        for (int x = columnSpace; x < screenWidth && xLineCount < 2; x += columnSpace, xLineCount++)
        {
            canvas.drawLine(x, 0, x, screenHeight, paint);
        }

        int yLineCount = 0;

        for (int y = rowSpace; y < screenHeight && yLineCount < 2; y += rowSpace, yLineCount++)
        {
            canvas.drawLine(0, y, screenWidth, y, paint);
        }

    }
}
