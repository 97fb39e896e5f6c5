/*
 * Darkens everything around a central photo frame and reports that frame's geometry when the
 * take-photo text is tapped. onMeasure stores the frame's size and this view's height. onLayout
 * stores the frame's left and top offsets. onDraw and the click handler both read these cached
 * values, so they only hold real numbers after the first measure and layout pass. Before that they
 * are all zero.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.fengche.android.sdk.scanlicence.R;

/**
 * scan_licence_sdk
 *
 * 卡照相用的背景(上、下、左、右)
 */

public class ScanBackgroundLayout extends LinearLayout {

    /**
     * Rectangle inside which the four masks are not drawn; its size is read in onMeasure and its
     * position in onLayout.
     */
    private LinearLayout mCenterPhotoBg;
    private TextView mTakePhotoView;

    /**
     * One fill paint in the translucent half_tran colour, shared by all four mask rectangles.
     */
    private Paint mPaint;
    private int mBackgroundColor;

    private TakePhotoListener mTakePhotoListener;

    /**
     * Frame height and width come from onMeasure; left and top come from onLayout, relative to
     * this layout.
     */
    private int centerHeight;
    private int centerWidth;
    private int centerLeft;
    private int centerTop;

    private int viewHeight;

    public ScanBackgroundLayout(Context context) {
        this(context, null);
    }

    public ScanBackgroundLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanBackgroundLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child layout is inflated here, so mCenterPhotoBg exists before the first onMeasure
        // reads it.
        initView(context);
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        mTakePhotoListener = takePhotoListener;
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_scan_bg, this);

        mBackgroundColor = context.getResources().getColor(R.color.half_tran);

        mCenterPhotoBg = (LinearLayout) findViewById(R.id.ll_center_photo_bg);
        mTakePhotoView = (TextView) findViewById(R.id.tv_take_photo);
        mTakePhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mTakePhotoListener != null) {
                    // The layout width is rebuilt as centerLeft * 2 + centerWidth rather than read
                    // from the view. For example, left 40 and width 640 give 720, which matches
                    // the real width only when the frame sits centred horizontally.
                    mTakePhotoListener.onTakePhotoBtnClick(centerLeft * 2 + centerWidth, viewHeight, centerWidth, centerHeight, centerLeft, centerTop);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mPaint = new Paint();
        mPaint.setColor(mBackgroundColor);
        // ViewGroups skip onDraw by default. Without this call the four masks would never be
        // painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children's measured sizes are only valid after super.onMeasure has measured them.
        centerHeight = mCenterPhotoBg.getMeasuredHeight();
        centerWidth = mCenterPhotoBg.getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        centerLeft = mCenterPhotoBg.getLeft();
        centerTop = mCenterPhotoBg.getTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //上下左右
        canvas.drawRect(0, 0, centerLeft * 2 + centerWidth, centerTop, mPaint);
        // The bottom band runs from the frame's bottom edge down to the measured view height.
        canvas.drawRect(0, centerTop + centerHeight, centerLeft * 2 + centerWidth, viewHeight, mPaint);
        // The left band fills only the frame's own rows, so it does not overlap the top and bottom
        // bands.
        canvas.drawRect(0, centerTop, centerLeft, centerTop + centerHeight, mPaint);
        // The right band runs from the frame's right edge out to the rebuilt width.
        canvas.drawRect(centerLeft + centerWidth, centerTop, centerLeft * 2 + centerWidth, centerTop + centerHeight, mPaint);
    }

    /**
     * Receives, in order: the layout width, the layout height, the frame size and the frame
     * offset.
     */
    public interface TakePhotoListener {
        void onTakePhotoBtnClick(int layoutWidth, int layoutHeight, int centerWidth, int centerHeight, int left, int top);
    }
}
