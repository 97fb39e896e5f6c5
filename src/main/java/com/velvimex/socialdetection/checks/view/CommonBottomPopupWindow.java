/*
 * Builds a full-width bottom popup with three buttons whose labels come from the caller. All three
 * report clicks to one shared listener, so that listener must tell them apart by view id. The
 * constructor inflates the layout and wires the buttons. It then adds a touch handler that
 * dismisses the popup when a release lands above the inner button container.
 */
package com.velvimex.socialdetection.checks.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvimex.socialdetection.R;

public class CommonBottomPopupWindow extends PopupWindow {

    private View mPopupView;
    private Button item_up_btn;
    private Button item_mid_btn;
    private Button item_bottom_btn;
    private Animation animation;

    public CommonBottomPopupWindow(Activity context, String up_name, String mid_name, String bottom_name, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the constructor returns early, leaving the popup with no content
        // view and no buttons.
        if (mInflater == null) {
            return;
        }
        mPopupView = mInflater.inflate(R.layout.check_common_base_popup_window, null);
        item_up_btn = (Button) mPopupView.findViewById(R.id.item_up_btn);
        item_mid_btn = (Button) mPopupView.findViewById(R.id.item_mid_btn);
        item_bottom_btn = (Button) mPopupView.findViewById(R.id.item_bottom_btn);
        item_up_btn.setText(up_name);
        item_mid_btn.setText(mid_name);
        item_bottom_btn.setText(bottom_name);
        item_up_btn.setOnClickListener(itemsOnClick);
        item_mid_btn.setOnClickListener(itemsOnClick);
        item_bottom_btn.setOnClickListener(itemsOnClick);
        animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        //实现点击PopupWindow以外区域弹出窗口消失
        mPopupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The container's top edge, in root coordinates, is where the dimmed area ends.
                // For example, with a top of 900, a release at y 400 dismisses the popup, while
                // one at y 950 does not.
                int height = mPopupView.findViewById(R.id.bottom_popup_window_ll)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including those no
                // button takes.
                return true;
            }
        });
        setContentView(mPopupView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Black at alpha 0xb0 (176 of 255) dims what lies behind the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
    }
}
