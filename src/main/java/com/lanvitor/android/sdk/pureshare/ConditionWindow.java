/*
 * Shows a layout as a full-screen, focusable popup over a translucent dark backdrop that closes
 * when a touch ends or when back is pressed. The content view itself listens for touches and keys,
 * and is made focusable in touch mode so key events can reach onKey. On Android 7.0 and later,
 * showAsDropDown sizes the popup to fill the space below the anchor.
 */
package com.lanvitor.android.sdk.pureshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * 半透明背景的PopupWindow
 */

@Instrumented
public class ConditionWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener {
    private View mPopView;

    public ConditionWindow(Context context, int resource) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mPopView = XMLParseInstrumentation.inflate(inflater, resource, null);

        setContentView(mPopView);
        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // 设置半透明背景色
        setBackgroundDrawable(new ColorDrawable(0x90000000));
        setAnimationStyle(R.style.PopupAnimation);

        // 设置触摸和按键监听
        mPopView.setOnTouchListener(this);
        mPopView.setOnKeyListener(this);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes a showing popup and consumes the key; other keys, and back on a
                // hidden popup, return false.
                if (this.isShowing()) {
                    this.dismiss();
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The popup closes when the finger lifts anywhere this listener sees the touch.
                // Returning true consumes every event that reaches the listener.
                this.dismiss();
        }
        return true;
    }

    /**
     * 将高度设置为wrap content
     */
    public void setHeightWrapContent() {
        // Overrides the MATCH_PARENT height set in the constructor, so it must be called before
        // the popup is shown to take effect on that showing.
        this.setHeight(LayoutParams.WRAP_CONTENT);
    }

    /**
     * 7.0及以上手动计算锚点下方的剩余高度后再显示
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // The height is the decor view height minus the anchor's top and its height, e.g. 2000
            // - 300 - 100 = 1600 pixels. The anchor's context must be an Activity.
            this.setHeight(((Activity) anchor.getContext()).getWindow().getDecorView().getHeight() - location[1] - anchor.getHeight());
            this.setWidth(LayoutParams.MATCH_PARENT);
            super.showAsDropDown(anchor, 0, 0, 0);
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
