/*
 * Overlay layout for a camera screen. It inflates a mask image, a tip text and a capture button.
 * It sizes the mask to a rect given in a 720-pixel-wide space and shades the area around it with a
 * half-transparent colour. setRect must be called before the runnable posted in initView runs,
 * because that runnable reads the rect once to set the hole bounds that onDraw uses. Button clicks
 * go through a fast-double-click filter before reaching the TakePhotoListener.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.media.util.DoubleUtils;

public class CameraMaskView extends LinearLayout {
    private TextView mTextView;
    private TextView mTxtRecognizeTips;
    private TakePhotoListener mTakePhotoListener;
    private Paint mPaint;
    private int halfTrans;

    private ImageView mImgMask;
    private Rect mRect;
    /**
     * Hole bounds in view pixels, written by the posted runnable. They are all zero until then, so
     * every strip in onDraw has zero width and nothing is shaded.
     */
    private int mBgLeft;
    private int mBgTop;
    private int mBgWidth;
    private int mBgHeight;

    public interface TakePhotoListener {
        void onTakePhotoBtnClick();
    }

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
        inflate(context, R.layout.view_ocr_mask, this);
        halfTrans = context.getResources().getColor(R.color.half_tran);
        mImgMask = (ImageView) findViewById(R.id.ll_center_photo_bg);
        mTextView = (TextView) findViewById(R.id.tv_take_photo);
        mTxtRecognizeTips = (TextView) findViewById(R.id.tv_center_ocr_tips);
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraMaskView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Rapid repeated taps are dropped, so one capture doesn't fire the listener twice.
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (mTakePhotoListener != null) {
                        mTakePhotoListener.onTakePhotoBtnClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mPaint = new Paint();
        mPaint.setColor(halfTrans);
        // LinearLayout skips onDraw by default; this enables the shading drawn there.
        setWillNotDraw(false);
        // Posted so that getWidth() returns the measured width. It runs once, so a later setRect
        // call doesn't move the mask or the hole.
        mImgMask.post(new Runnable() {
            @Override
            public void run() {
                if (mRect != null) {
                    // rect is given in a 720-wide coordinate space; scale it to this view
                    LayoutParams params = (LayoutParams) mImgMask.getLayoutParams();
                    // For a 1080-pixel-wide view, scale is 1.5: a rect top of 200 becomes a 300
                    // top margin, and a 600-wide rect becomes 900 pixels.
                    float scale = getWidth() * 1.0f / 720;
                    params.topMargin = (int) (mRect.top * scale);
                    params.width = (int) (mRect.width() * scale);
                    params.height = (int) (mRect.height() * scale);
                    mImgMask.setLayoutParams(params);
                    // Places the hole's left edge as if it were centred horizontally: (1080 - 900)
                    // / 2 = 90.
                    mBgLeft = (getWidth() - params.width) / 2;
                    mBgTop = params.topMargin;
                    mBgWidth = params.width;
                    mBgHeight = params.height;
                    postInvalidate();
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // shade everything around the mask hole
        canvas.drawRect(0, 0, mBgLeft + mBgWidth + mBgLeft, mBgTop, mPaint);
        // Together with the band above, these draw the bands below, left and right of the hole.
        // mBgLeft + mBgWidth + mBgLeft stands in for the full width and equals the view width up
        // to integer rounding.
        canvas.drawRect(0, mBgTop + mBgHeight, mBgLeft + mBgWidth + mBgLeft, height, mPaint);
        canvas.drawRect(0, mBgTop, mBgLeft, mBgTop + mBgHeight, mPaint);
        canvas.drawRect(mBgLeft + mBgWidth, mBgTop, mBgLeft + mBgWidth + mBgLeft, mBgTop + mBgHeight, mPaint);
    }

    /**
     * Takes effect only if called before the runnable posted in the constructor runs.
     */
    public void setRect(Rect rect) {
        mRect = rect;
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.mTakePhotoListener = takePhotoListener;
    }

    public void setTips(@StringRes int strRes) {
        mTxtRecognizeTips.setText(strRes);
    }
}
