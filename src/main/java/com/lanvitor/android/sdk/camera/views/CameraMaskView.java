/*
 * Overlays a camera preview with a single framing child view and shades everything around it.
 * addMaskView stores the child, sets the shade colour on the shared Paint and adds the child.
 * onDraw then paints four rectangles above, below, left and right of the child's laid-out bounds.
 * The paint starts transparent and removeAllViews makes it transparent again, so the shade is
 * invisible until addMaskView supplies a colour. getMaskViewRect gives callers the unshaded
 * region.
 */
package com.lanvitor.android.sdk.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 相机遮罩View
 * 用于显示相机取景框
 */
public class CameraMaskView extends FrameLayout {

    /**
     * The framing child; its laid-out bounds define the unshaded hole.
     */
    private View mImgMask;
    private Paint mPaint;

    public CameraMaskView(Context context) {
        this(context, null);
    }

    public CameraMaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mPaint = new Paint();
        // A FrameLayout skips onDraw by default; this enables the shaded border drawing.
        setWillNotDraw(false);
        mPaint.setColor(Color.TRANSPARENT);
    }

    public void addMaskView(View maskView) {
        addMaskView(maskView, Color.TRANSPARENT);
    }

    /**
     * Each call adds the view as another child, but mImgMask points only at the latest one, so the
     * hole follows the last view added.
     */
    public void addMaskView(View maskView, int maskColor) {
        mImgMask = maskView;
        mPaint.setColor(maskColor);
        addView(mImgMask);
    }

    /**
     * Without a mask the whole view is returned. A negative left is clamped to 0, e.g. left -12
     * becomes 0; top, right and bottom are used as laid out.
     */
    public Rect getMaskViewRect() {
        if (null == mImgMask) return new Rect(0, 0, getWidth(), getHeight());
        return new Rect(mImgMask.getLeft() >= 0 ? mImgMask.getLeft() : 0, mImgMask.getTop(), mImgMask.getRight(), mImgMask.getBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取相机取景框出现的中间部分的尺寸
        int left = 0;
        int top = 0;
        int imgHeight = 0;
        int imgWidth = 0;
        if (null != mImgMask) {
            left = mImgMask.getLeft();
            top = mImgMask.getTop();
            imgHeight = mImgMask.getHeight();
            imgWidth = mImgMask.getWidth();
        }
        // The right edge of the shade is imgWidth + 2 * left, which equals the view's width only
        // when the mask is centred horizontally; e.g. left 40 and width 400 shade out to 480. With
        // no mask every rectangle has zero width, so nothing is painted.
        int height = getHeight();
        //画出曝光框的上部的阴影
        canvas.drawRect(0, 0, imgWidth + 2 * left, top, mPaint);
        //画出曝光框的下部的阴影
        canvas.drawRect(0, top + imgHeight, imgWidth + 2 * left, height, mPaint);
        //画出曝光框的左边的阴影
        canvas.drawRect(0, top, left, imgHeight + top, mPaint);
        //画出曝光框的右边的阴影
        canvas.drawRect(left + imgWidth, top, imgWidth + 2 * left,
                imgHeight + top, mPaint);
    }

    /**
     * Resetting the paint to transparent hides the shade once the mask child is gone; mImgMask
     * keeps its old reference, so getMaskViewRect keeps reporting its last bounds.
     */
    @Override
    public void removeAllViews() {
        mPaint.setColor(Color.TRANSPARENT);
        super.removeAllViews();
    }
}
