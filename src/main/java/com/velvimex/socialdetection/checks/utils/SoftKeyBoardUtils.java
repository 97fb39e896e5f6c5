/*
 * Tracks how much of a screen's window the soft keyboard covers and can show the keyboard for a
 * bound field. Callers chain with(), bindToContent or bindToEditText, then build(), which
 * registers a global layout listener on the window's decor view. Each layout recomputes the
 * covered height, stores it, and calls the callback only when it differs from the last value.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Watches the soft keyboard of a screen: its height (the part of the window it covers) and a
 * callback each time that height changes; shows it for the bound text field.
 */
public class SoftKeyBoardUtils {

    public interface SoftKeyBoardCallBack {
        void getSoftKeyBoardCallBack();
    }

    private final Activity activity;
    private View contentView;
    private EditText editText;
    private SoftKeyBoardCallBack callBack;
    /**
     * Starts at 0; a nonzero height on the first layout therefore counts as a change.
     */
    private int softKeyBoardHeight;

    /**
     * Instances come only from with(), so the chained calls start from a fresh object.
     */
    private SoftKeyBoardUtils(Activity activity) {
        this.activity = activity;
    }

    public static SoftKeyBoardUtils with(Activity activity) {
        return new SoftKeyBoardUtils(activity);
    }

    public SoftKeyBoardUtils bindToContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public SoftKeyBoardUtils bindToEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    /**
     * Each call adds another listener that is never removed, so call it once per screen.
     */
    public SoftKeyBoardUtils build() {
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                // Covered height is the root height minus the visible bottom edge: root 2000 and
                // visible bottom 1200 give 800.
                int height = decor.getRootView().getHeight() - visible.bottom;
                // Only changes fire the callback, so repeated layouts at the same height stay
                // silent.
                if (height != softKeyBoardHeight) {
                    softKeyBoardHeight = height;
                    if (callBack != null) {
                        callBack.getSoftKeyBoardCallBack();
                    }
                }
            }
        });
        return this;
    }

    public void setSoftKeyBoardCallBack(SoftKeyBoardCallBack callBack) {
        this.callBack = callBack;
    }

    public int getSoftKeyBoardHeight() {
        return softKeyBoardHeight;
    }

    public void showSoftKeyBoard() {
        // The edit text takes precedence; the content view is used only when no edit text is
        // bound.
        View target = editText != null ? editText : contentView;
        if (target == null) {
            return;
        }
        // The view gets focus first, since showSoftInput acts on the focused view.
        target.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
