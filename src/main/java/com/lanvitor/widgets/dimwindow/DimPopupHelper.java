/*
 * Dims the screen behind a PopupWindow by first showing a full-screen translucent Dialog flagged
 * FLAG_DIM_BEHIND. Only once that dialog is shown is the popup placed over the dialog's decor
 * view. When the popup is dismissed, the dialog is dismissed 200 ms later through a Handler. A
 * popup must be attached, either through the constructor or attachPopupWindow, before
 * showAtLocation is called, or onShow dereferences a null popup.
 */
package com.lanvitor.widgets.dimwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

class DimPopupHelper {

    private final Dialog dialog;
    private Context context;
    private PopupWindow popupWindow;
    private Handler handler;

    public DimPopupHelper(Context context, PopupWindow popupWindow) {
        this.context = context;
        // Binds to the constructing thread's Looper; constructing on a thread without one throws.
        this.handler = new Handler();

        // 创建一个全透明对话框作为背景,在透明背景中设置 FLAG_DIM_BEHIND，于是对话框
        // 背后的内容变得昏暗起来
        final Dialog dialog = new Dialog(this.context, android.R.style.Theme_Translucent_NoTitleBar);

        // 设置背景的昏暗程度
        WindowManager.LayoutParams wlBackGround = dialog.getWindow().getAttributes();
        // Dim amount ranges from 0 (no dimming) to 1 (fully dark); 0.5 darkens the content behind
        // to half.
        wlBackGround.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(wlBackGround);

        // 手动设 FLAG_DIM_BEHIND 标志位使窗口背后的内容昏暗起来
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // KITKAT 及以上设置状态栏半透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // An empty View gives the dialog no visible content, leaving only the dim effect.
        dialog.setContentView(new View(context));
        dialog.setCanceledOnTouchOutside(true);
        this.dialog = dialog;

        // With a null popup, attachPopupWindow has to be called later before showing.
        if (popupWindow != null) {
            attachPopupWindow(popupWindow);
        }
    }

    public void attachPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;

        // 窗口消失后延迟 200ms 再关闭背景蒙版
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on the handler's looper, so the dim dialog stays visible for 200 ms after
                // the popup goes away.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 200);
            }
        });
    }

    public void showAtLocation(final int gravity, final int x, final int y) {
        // 先显示背景，背景显示后再弹出窗口
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                popupWindow.showAtLocation(dialog.getWindow().getDecorView(),
                        gravity, x, y);
            }
        });
        dialog.show();

    }


}
