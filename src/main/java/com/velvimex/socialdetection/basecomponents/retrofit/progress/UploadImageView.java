/*
 * Image view that shades the unfinished part of an upload with a semi-transparent black rectangle
 * drawn from the top, whose height shrinks as the progress percentage rises.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class UploadImageView extends AppCompatImageView {
    private int progress;//mask的百分比
    private int color;//画笔颜色
    private Paint paint;//画笔

    public UploadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progress = 0;
        color = Color.parseColor("#66000000");
        paint = new Paint();
        paint.setColor(color);
    }

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets progress be set from a background thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer math: at height 200 and progress 30 the bottom is 200 * 70 / 100 = 140, so the
        // top 140 pixels stay shaded; progress is not clamped to 0..100.
        canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100, paint);//用半透明矩形覆盖未完成的部分
    }
}
