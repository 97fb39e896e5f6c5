/*
 * A text dialog whose fields, set by the chained with methods, are applied in setupView to the
 * views that onCreateView inflates. Setting a center text or listener switches to a single center
 * button and hides left and right; otherwise left and right show and center hides. Each button
 * runs its listener or, if it has none, dismisses.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.base.SCCBaseDialog;

/**
 * A title, a content and one (center) or two (left, right) buttons. A button with a listener leaves
 * dismissing to the listener; one without dismisses the dialog.
 */
public class SCDialog extends SCCBaseDialog {
    private String mTitle;
    private String mContent;
    private String mBtnCenterText;
    private String mBtnLeftText;
    private String mBtnRightText;
    private OnButtonClickListener mCenterListener;
    private OnButtonClickListener mLeftListener;
    private OnButtonClickListener mRightListener;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvCenter;

    public SCDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent; the five text views are kept for setupView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_dialog_common, null, false);
        mTvTitle = view.findViewById(R.id.widget_dialog_title);
        mTvContent = view.findViewById(R.id.widget_dialog_content);
        mTvLeft = view.findViewById(R.id.widget_dialog_left);
        mTvRight = view.findViewById(R.id.widget_dialog_right);
        mTvCenter = view.findViewById(R.id.widget_dialog_center);
        return view;
    }

    @Override
    public void setupView() {
        // An empty or null title or content hides its view instead of leaving a blank line.
        mTvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mTitle);
        mTvContent.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
        mTvContent.setText(mContent);
        // A null check, not an emptiness check: withCenterButton("", null) still selects
        // single-button mode.
        boolean single = mBtnCenterText != null || mCenterListener != null;
        mTvCenter.setVisibility(single ? View.VISIBLE : View.GONE);
        mTvLeft.setVisibility(single ? View.GONE : View.VISIBLE);
        mTvRight.setVisibility(single ? View.GONE : View.VISIBLE);
        bind(mTvCenter, mBtnCenterText, mCenterListener);
        bind(mTvLeft, mBtnLeftText, mLeftListener);
        bind(mTvRight, mBtnRightText, mRightListener);
    }

    private void bind(TextView button, String text, final OnButtonClickListener listener) {
        // An empty or null text leaves the label the layout already carries.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener takes over dismissal entirely; a listener that does not dismiss
                // leaves the dialog open.
                if (listener != null) {
                    listener.onButtonClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        // A BadTokenException, thrown when the window to attach to is no longer valid, is printed
        // and the dialog does not appear.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public SCDialog withTitle(String title) {
        mTitle = title;
        return this;
    }

    public SCDialog withContent(String content) {
        mContent = content;
        return this;
    }

    /**
     * A null text with a non-null listener still selects center mode; the label then comes from
     * the layout.
     */
    public SCDialog withCenterButton(String text, OnButtonClickListener listener) {
        mBtnCenterText = text;
        mCenterListener = listener;
        return this;
    }

    /**
     * Sets only the text; a listener set earlier by another overload is kept.
     */
    public SCDialog withLeftButton(String text) {
        mBtnLeftText = text;
        return this;
    }

    public SCDialog withRightButton(String text) {
        mBtnRightText = text;
        return this;
    }

    /**
     * Sets only the listener and keeps any text set before.
     */
    public SCDialog withLeftButton(OnButtonClickListener listener) {
        mLeftListener = listener;
        return this;
    }

    public SCDialog withRightButton(OnButtonClickListener listener) {
        mRightListener = listener;
        return this;
    }

    /**
     * Replaces both text and listener; a null listener restores dismiss-on-tap.
     */
    public SCDialog withLeftButton(String text, OnButtonClickListener listener) {
        mBtnLeftText = text;
        mLeftListener = listener;
        return this;
    }

    public SCDialog withRightButton(String text, OnButtonClickListener listener) {
        mBtnRightText = text;
        mRightListener = listener;
        return this;
    }
}
