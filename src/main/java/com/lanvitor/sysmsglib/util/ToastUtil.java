/*
 * Shows the given text in a short-duration Toast on the supplied context.
 */
package com.lanvitor.sysmsglib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class ToastUtil {
    public static void show(Context context, String value) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
    }
}
