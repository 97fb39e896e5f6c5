/*
 * Bottom-anchored sheet that sets its slide animation style. show rebuilds the content when
 * needed, then asks the dim helper to show the background first and the popup at the bottom.
 */
package com.lanvitor.widgets.dimwindow;

import android.content.Context;
import android.view.Gravity;

abstract class AbstractBottomSheetPopWindow extends AbstractSheetPopWindow {
    protected AbstractBottomSheetPopWindow(Context context) {
        super(context);
    }

    @Override
    protected void configureWindow() {
        popupWindow.setAnimationStyle(R.style.dimpopwindow_segment_anim_bottom_sheet);
    }

    /**
     * 显示窗口
     */
    public void show() {
        // Content may only become available after construction, so it is attached here, just
        // before showing.
        this.refreshContentView();
        // 窗口位置
        dimPopupHelper.showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    /**
     * 隐藏窗口
     */
    public void dismiss() {
        // Dismissing fires the dim helper's dismiss listener, which later closes the dim
        // background as well.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
