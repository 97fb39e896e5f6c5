/*
 * Hides or shows the soft keyboard for a given view through the InputMethodManager from the view's
 * context. If the view is null or the service cannot be found, both methods do nothing.
 */
package com.lanvitor.android.sdk.pureshare.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 功能介绍:KeyBoard Util (Keyboard helper)
 * <p>
 */

public class KeyBoardUtils {
    /**
     * 隐藏软键盘
     *
     * @param view 键盘上方的所依赖的那个View
     */
    public static void hideKeyBoard(View view) {
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {

            // Hiding works through the view's window token, so the view should be attached to a
            // window.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开软键盘
     *
     * @param view 打开键盘后聚焦 显示的View
     */
    public static void showKeyBoard(View view) {
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly. The input method
            // usually shows only for the currently focused view.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
