package com.lanvitor.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts with the application context given once at start (BaseApplication calls init).
 */
public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String message) {
        if (sContext != null) {
            Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
