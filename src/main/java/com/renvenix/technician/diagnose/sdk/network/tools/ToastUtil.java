/*
 * Shows a short toast, skipping a null context or null or empty text so callers need no checks.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
