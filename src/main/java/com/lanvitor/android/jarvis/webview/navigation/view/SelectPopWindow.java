/*
 * Full-screen popup that does not take focus and closes on an outside touch or on the back key,
 * which is caught by a key listener on its content view. isShow tracks the state that toggle()
 * asks for. Because dismiss() is overridden to clear it, every close keeps isShow in step.
 * showAsDropDown places the popup just below the anchor, with separate handling by platform
 * version.
 */
package com.lanvitor.android.jarvis.webview.navigation.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.lanvitor.android.jarvis.webview.navigation.util.StatusBarUtil;

public class SelectPopWindow extends PopupWindow implements View.OnKeyListener {

    /**
     * Unlike isShowing(), this flag is flipped inside toggle before the popup is actually shown or
     * dismissed.
     */
    private boolean isShow = false;

    public SelectPopWindow(View contentView) {
        super();
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);

        // The back key reaches onKey only through this listener on the content view.
        contentView.setOnKeyListener(this);
        contentView.setFocusable(false);
        contentView.setFocusableInTouchMode(true);
    }
    
    /**
     * Every close through dismiss(), including from onKey or an outside touch, resets isShow.
     */
    public void hide() {
        this.dismiss();
        isShow = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
    }
    
    public boolean isShow() {
        return isShow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                // Returning true consumes the back event, so it does not also go to the underlying
                // window.
                return true;
            }
        }
        return false;
    }

    // From API 24 on, the popup is placed manually below the anchor and sized to the remaining visible height.
    @Override
    public void showAsDropDown(View anchor) {
        // Before API 24 the stock drop-down placement is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.showAsDropDown(anchor);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] a = new int[2];
            anchor.getLocationOnScreen(a);
            // Shown at x 0 and at the anchor's bottom edge in screen coordinates.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, a[1] + anchor.getHeight());
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            int[] a = new int[2];
            anchor.getLocationOnScreen(a);
            int offsetY = a[1] + anchor.getHeight();

            Rect rect = new Rect();
            anchor.getRootView().getWindowVisibleDisplayFrame(rect);
            // With visible frame top 63 and bottom 1920, a status bar of 63 and the anchor's
            // bottom at 200, the height is 1920 - 63 + 63 - 200 = 1720.
            setHeight(rect.bottom - rect.top + StatusBarUtil.getStatusBarHeight(anchor.getContext()) - offsetY);
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, offsetY);

            // On each layout pass of the root, for example when the visible frame shrinks, the
            // height is recalculated and the popup is resized to the frame's width.
            anchor.getRootView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            anchor.getRootView().getWindowVisibleDisplayFrame(r);

                            int statusBarHeight = StatusBarUtil.getStatusBarHeight(anchor.getContext());
                            int screenHeight = r.bottom - r.top + statusBarHeight;
                            int previewHeight = screenHeight - offsetY;

                            setHeight(previewHeight);
                            update(0, offsetY, r.right - r.left, screenHeight - offsetY);
                        }
                    });
        } else {
            super.showAsDropDown(anchor);
        }
    }

    public void toggle(View anchor) {
        // The assignment flips isShow and then tests the new value, so false becomes true and the
        // popup is shown.
        if (isShow = !isShow) {
            showAsDropDown(anchor);
        } else {
            dismiss();
        }
    }
}
