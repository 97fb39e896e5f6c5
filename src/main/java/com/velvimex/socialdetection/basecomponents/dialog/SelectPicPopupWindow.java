/*
 * Bottom pop-up menu for choosing a photo source, with take-photo, pick-photo, cloud-recognition
 * and cancel buttons. One caller-supplied click listener handles the three choice buttons, while
 * cancel and a tap above the menu close it. Take and pick start hidden; setShowType and
 * setBtnCloudRecognitionVis switch groups of buttons on, and setBtnContent relabels the take-photo
 * button.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvimex.socialdetection.R;

public class SelectPicPopupWindow extends PopupWindow {
    private Button btn_take_photo, btn_pick_photo, btn_cancel, btnCloudRecognition;
    private View mMenuView;
    private View cloudDivider;
    private Animation animation;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is available the constructor stops here, leaving the buttons null and the
        // pop-up without content; the null checks in setBtnContent and setShowType cover this
        // case.
        if (inflater == null) {
            return;
        }
        mMenuView = inflater.inflate(R.layout.check_select_pic_edithead_dialog, null);
        btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btnCloudRecognition = (Button) mMenuView.findViewById(R.id.btn_cloud_recognition);
        cloudDivider = mMenuView.findViewById(R.id.cloud_divider);
        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);
        btnCloudRecognition.setOnClickListener(itemsOnClick);
        // Both photo buttons stay hidden until setShowType(0) shows them.
        btn_take_photo.setVisibility(View.GONE);
        btn_pick_photo.setVisibility(View.GONE);
        animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout, in the menu view's coordinates, marks where the visible
                // panel starts; a touch with a smaller y lies above the panel.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //抬起位置在弹出布局上方时关闭弹出框
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the menu view, so only a release above
                // the panel closes the pop-up.
                return true;
            }
        });
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 软键盘弹出时调整窗口大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置窗口背景，半透明
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);

    }


    public void setBtnContent(String content) {
        // Null or empty text, or a failed inflate, leaves the label unchanged.
        if (!TextUtils.isEmpty(content) && btn_take_photo != null) {
            btn_take_photo.setText(content);
        }
    }

    public void setBtnCloudRecognitionVis(int visibility) {
        // Only VISIBLE shows the button and its divider; INVISIBLE and any other value hide both
        // with GONE, so no blank space is kept.
        switch (visibility) {
            case View.VISIBLE:
                cloudDivider.setVisibility(View.VISIBLE);
                btnCloudRecognition.setVisibility(View.VISIBLE);
                break;
            case View.GONE:
            case View.INVISIBLE:
            default:
                cloudDivider.setVisibility(View.GONE);
                btnCloudRecognition.setVisibility(View.GONE);
                break;
        }
    }

    /** Type 0 is the photo menu: take a photo and pick one from the album are shown too. */
    public void setShowType(int type) {
        if (btn_take_photo == null) {
            return;
        }
        // Type 0 shows both photo buttons and any other type hides both; e.g. setShowType(1)
        // leaves only cloud recognition, if enabled, and cancel.
        int visibility = type == 0 ? View.VISIBLE : View.GONE;
        btn_take_photo.setVisibility(visibility);
        btn_pick_photo.setVisibility(visibility);
    }
}
