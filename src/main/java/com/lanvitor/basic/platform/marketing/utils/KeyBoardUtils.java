/*
 * Shows or hides the soft keyboard for a given view through InputMethodManager; both methods
 * return quietly when the view or the manager is null.
 */
package com.lanvitor.basic.platform.marketing.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘弹出收缩操作 <br/>
 * <br/>
 */
public class KeyBoardUtils {


    /**
     * 隐藏软键盘
     *
     * @param view 输入框对象
     */
    public static void hideKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
    }

    public static void showKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard shown until it is closed explicitly.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }


}
