/*
 * An image view that, while useDefaultStyle is on, clips its drawing to the largest circle centred
 * in it before the image is drawn. setUseDefaultStyle switches this and repaints.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view clipped to a circle; with the default style off it draws its image unclipped. */
public class CircularImageView extends AppCompatImageView {
    private boolean useDefaultStyle = true;
    private final Path clip = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUseDefaultStyle(boolean useDefaultStyle) {
        this.useDefaultStyle = useDefaultStyle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useDefaultStyle) {
            // The path is reset and rebuilt on each draw so it follows the current size. The
            // radius is half the shorter side, so a 200×100 view shows a circle 100 px across in
            // its middle.
            clip.reset();
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
