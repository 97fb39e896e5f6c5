/*
 * Lays out its children like a RelativeLayout but forces a square whose side equals the width it
 * is given.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形布局，高度与宽度一致
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
        // an unspecified width gives a zero-sized square.
        setMeasuredDimension(RelativeLayout.getDefaultSize(0, widthMeasureSpec ),
                RelativeLayout.getDefaultSize( 0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY );//获取宽度测量规格，子view中的宽高全部通过parent的宽高来确定，是其中的确定值
        // 宽高都使用宽度的测量规格，使布局成为正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
