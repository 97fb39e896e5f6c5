package com.lanvitor.sysmsglib.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view whose height follows its width: height = width / ratio.
 */
public class FixedRatioImageView extends ImageView {
    private final float ratio;

    public FixedRatioImageView(Context context, float ratio) {
        super(context);
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: width 300 with ratio 1.5 gives height 200.
        setMeasuredDimension(width, (int) (width / ratio));
    }
}
