/*
 * Builds a non-cancelable dialog with two buttons and an optional title and body, set up through
 * chained with... methods that only store values. onCreateView inflates the layout and caches its
 * views; setupView then reads the stored values once, so it needs onCreateView to have run first.
 * A with... call made after setupView does not change what is already shown. Each button either
 * calls its own listener or, if none is set, dismisses the dialog. show prints a window token
 * failure instead of passing it on.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.base.SCCBaseDialog;

@Instrumented
public class SCUpdateDialog extends SCCBaseDialog {
    /**
     * Fallback labels used when the left or right text is null or empty and no center text is set.
     */
    private static final String DEFAULT_BTN_LEFT = "稍后再说";
    private static final String DEFAULT_BTN_RIGHT = "立即体验";

    private String mContent;
    private String mTitle;
    private String mBtnCenterText;
    private String mBtnLeftText;
    private String mBtnRightText;
    private OnButtonClickListener mRightOnButtonClickListener;
    private OnButtonClickListener mLeftOnButtonClickListener;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvBtnLeft;
    private View mVLine;
    private TextView mTvBtnRight;
    /**
     * Applied to the body text only when the content is non-empty; the default is centered.
     */
    private int mContentGravity = Gravity.CENTER;

    public SCUpdateDialog(Context context) {
        super(context);
        // The back key and outside taps cannot close the dialog, so it closes through its buttons
        // or an explicit dismiss call.
        this.setCancelable(false);
    }

    @Override
    public View onCreateView() {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.widget_dialog_update, null, false);
        mTvTitle = (TextView) view.findViewById(R.id.dialog_list_tv_title);
        mTvContent = (TextView) view.findViewById(R.id.dialog_tv_content);
        mTvBtnLeft = (TextView) view.findViewById(R.id.dialog_list_tv_buttom);
        mVLine = view.findViewById(R.id.dialog_button_line);
        mTvBtnRight = (TextView) view.findViewById(R.id.dialog_list_tv_top);
        return view;
    }

    @Override
    public void setupView() {
        // An empty title or body leaves its view at whatever visibility the layout gives it; this
        // code only ever switches them to visible.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContent);
            mTvContent.setGravity(mContentGravity);
        }

        // A non-empty center text hides the left button and the divider, and shows the center
        // text on the right button, which then uses the right button's listener.
        if (!TextUtils.isEmpty(mBtnCenterText)) {
            mTvBtnLeft.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
            mTvBtnRight.setText(mBtnCenterText);
        } else {
            // For example, withLeftButton(null, listener) still shows the default left label and
            // keeps the listener, because TextUtils.isEmpty treats null and empty text alike.
            mTvBtnLeft.setText(TextUtils.isEmpty(mBtnLeftText) ? DEFAULT_BTN_LEFT : mBtnLeftText);
            mTvBtnRight.setText(TextUtils.isEmpty(mBtnRightText) ? DEFAULT_BTN_RIGHT : mBtnRightText);
        }

        // The left listener is bound even in center mode, where the button is gone and cannot be
        // tapped.
        mTvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SCUpdateDialog.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //如果OnButtonClickListener设置了点击事件监听，则dialog只能通过你手动调用
                // SCUpdateDialog.this.dismiss()取消。
                if (mLeftOnButtonClickListener != null) {
                    mLeftOnButtonClickListener.onButtonClick();
                } else {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // In center mode this is the only visible button, and it uses mRightOnButtonClickListener;
        // withCenterButton(text) alone sets none, so a tap dismisses unless a right listener was
        // set earlier.
        mTvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SCUpdateDialog.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //如果OnButtonClickListener设置了点击事件监听，则dialog只能通过你手动调用
                // SCUpdateDialog.this.dismiss()取消。
                if (mRightOnButtonClickListener != null) {
                    mRightOnButtonClickListener.onButtonClick();
                } else {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public void show() {
        // BadTokenException is thrown when the window token is no longer valid, for instance for a
        // finishing activity; it is printed and the dialog is simply not shown.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * At setupView time this replaces the left and right labels with a single button; any right
     * listener already set is left unchanged.
     */
    public SCUpdateDialog withCenterButton(String text){
        mBtnCenterText = text;
        return this;
    }

    public SCUpdateDialog withContent(String content){
        mContent = content;
        return this;
    }

    public SCUpdateDialog withContentGravity(int gravity){
        mContentGravity = gravity;
        return this;
    }

    public SCUpdateDialog withLeftButton(String btnLeftText){
        mBtnLeftText = btnLeftText;
        return this;
    }

    public SCUpdateDialog withRightButton(String btnRightText){
        mBtnRightText = btnRightText;
        return this;
    }

    public SCUpdateDialog withTitle(String title){
        mTitle = title;
        return this;
    }

    /**
     * Same as the one-argument form, but also replaces the right listener, which the center button
     * uses; passing null brings back dismiss-on-tap.
     */
    public SCUpdateDialog withCenterButton(String text, final OnButtonClickListener rightOnButtonClickListener){
        mBtnCenterText = text;
        mRightOnButtonClickListener = rightOnButtonClickListener;
        return this;
    }

    public SCUpdateDialog withLeftButton(final OnButtonClickListener leftOnButtonClickListener){
        mLeftOnButtonClickListener = leftOnButtonClickListener;
        return this;
    }

    public SCUpdateDialog withRightButton(final OnButtonClickListener rightOnButtonClickListener){
        mRightOnButtonClickListener = rightOnButtonClickListener;
        return this;
    }

    /**
     * Sets the label and the listener together; a null listener makes the left button dismiss the
     * dialog.
     */
    public SCUpdateDialog withLeftButton(String btnLeftText, final OnButtonClickListener leftOnButtonClickListener){
        mBtnLeftText = btnLeftText;
        mLeftOnButtonClickListener = leftOnButtonClickListener;
        return this;
    }

    public SCUpdateDialog withRightButton(String btnRightText, final OnButtonClickListener rightOnButtonClickListener){
        mBtnRightText = btnRightText;
        mRightOnButtonClickListener = rightOnButtonClickListener;
        return this;
    }

}
