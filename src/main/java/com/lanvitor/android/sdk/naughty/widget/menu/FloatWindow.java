/*
 * Keeps one of two views attached to the window manager as an overlay at the screen's right edge,
 * centred vertically: a 120-pixel mini button or the menu, sized to its content. Clicking the mini
 * view swaps in the menu, and clicking the menu swaps back. mShowing tracks which view is
 * attached, and every swap removes that view before adding the other, so at most one is on screen.
 * show() must come first, because turnMini does nothing until something is attached; dismiss
 * detaches whatever is showing.
 */
package com.lanvitor.android.sdk.naughty.widget.menu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The debug tool's floating window: a small button that opens the menu view, and shrinks back to
 * the button ({@link #turnMini()}).
 */
public class FloatWindow {
    private final WindowManager mWindowManager;
    private final View mMiniView;
    private final View mMenuView;
    /**
     * The attached view, or null while nothing is on screen; removeView is only ever called on
     * this one.
     */
    private View mShowing;

    public FloatWindow(Context context, boolean isPlugin, View miniView, View menuView) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mMiniView = miniView;
        mMenuView = menuView;
        mMiniView.setOnClickListener(v -> turnMenu());
        // Without a menu view, clicks on the mini view lead nowhere, because turnMenu also skips a
        // null menu.
        if (mMenuView != null) {
            mMenuView.setOnClickListener(v -> turnMini());
        }
    }

    private WindowManager.LayoutParams params(boolean mini) {
        // Applies to width and height alike: a 120 by 120 pixel square for the mini button, or
        // content size for the menu.
        int size = mini ? 120 : WindowManager.LayoutParams.WRAP_CONTENT;
        // TYPE_APPLICATION_OVERLAY from Android O on, TYPE_PHONE before it; FLAG_NOT_FOCUSABLE
        // leaves key input to the window underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        return params;
    }

    private void showView(View view, boolean mini) {
        // Showing the view that is already attached does nothing, so repeated show() calls or
        // clicks never add the same view twice.
        if (mShowing == view) {
            return;
        }
        if (mShowing != null) {
            mWindowManager.removeView(mShowing);
        }
        mWindowManager.addView(view, params(mini));
        mShowing = view;
    }

    public void show() {
        showView(mMiniView, true);
    }

    public boolean isShowing() {
        return mShowing != null;
    }

    public void turnMini() {
        if (isShowing()) {
            showView(mMiniView, true);
        }
    }

    public void turnMenu() {
        if (mMenuView != null) {
            showView(mMenuView, false);
        }
    }

    public void dismiss() {
        if (mShowing != null) {
            mWindowManager.removeView(mShowing);
            mShowing = null;
        }
    }
}
