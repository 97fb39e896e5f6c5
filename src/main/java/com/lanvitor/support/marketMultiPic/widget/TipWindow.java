/*
 * Shows a full-screen, focusable popup with a tip text placed at a given screen position. It
 * closes on its close button, on any finished touch of the popup's root, or on the back key.
 */
package com.lanvitor.support.marketMultiPic.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.support.marketMultiPic.R;

public class TipWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener {

    private View mPopView;
    private View mClose;
    private TextView mContextTv;

    public TipWindow(Context context, String text, int[] position) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.multi_view_tip_pop, null);
        mClose = mPopView.findViewById(R.id.multi_pic_tip_close);
        mContextTv = (TextView) mPopView.findViewById(R.id.multi_pic_tip_text);
        if (!TextUtils.isEmpty(text)) {
            mContextTv.setText(text);
        }
        // position is read as {left, bottom}, and the tip's first child is placed so its top sits
        // one and a half of its layout height above that bottom. With position {40, 600} and a
        // height of 100 px, leftMargin is 40 and topMargin is 450. The cast needs that child's
        // params to be FrameLayout.LayoutParams.
        int bottomMargin = position[1];
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((ViewGroup) mPopView).getChildAt(0).getLayoutParams();
        params.topMargin = bottomMargin - (int) (1.5 * params.height);
        params.leftMargin = position[0];
        this.setContentView(mPopView);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A transparent background lets the screen beneath show through while the popup fills it.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.PopupAnimation);
        mPopView.setOnTouchListener(this);
        mPopView.setOnKeyListener(this);
        // The root must take focus to receive the back key in onKey.
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isShowing()) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP) {
            this.dismiss();
        }
        // Every touch on the root is consumed, so none reaches the views beneath the popup.
        return true;
    }
}
