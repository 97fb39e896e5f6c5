package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Closes the soft keyboard, and tells whether a touch falls outside the focused input.
 */
public class KeyBoardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Closes the keyboard of the activity's focused view. */
    public static void closeSoftKeyboard(Context context) {
        // Only an Activity has a focused view; any other context is ignored.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            // With nothing focused, there is no window token to close the keyboard for.
            if (focus != null) {
                hideSoftInput(focus.getWindowToken(), context);
            }
        }
    }

    public static void hideKeyboard(Context context) {
        closeSoftKeyboard(context);
    }

    public static void a(Context context) {
        closeSoftKeyboard(context);
    }

    public static void hideSoftInput(IBinder token, Context context) {
        if (token != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
            imm(context).hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** true when the view is an input and the touch lies outside it. */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            // This is compared with getX and getY, so the event must be in window coordinates, as
            // an Activity's dispatchTouchEvent gives them.
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // The bounds are strict, so a touch exactly on the edge counts as outside.
            return !(event.getX() > left && event.getX() < left + view.getWidth()
                    && event.getY() > top && event.getY() < top + view.getHeight());
        }
        // Views other than inputs never ask for the keyboard to close.
        return false;
    }
}
