package com.lanvitor.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts without a context at hand: {@link #init(Context)} keeps the application context
 * that {@link #show(String)} uses.
 */
public final class ToastUtil {
    /**
     * Volatile, so a show on any thread sees the context that init stored.
     */
    private static volatile Context sContext;

    private ToastUtil() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Shows a short toast; before init it shows nothing.
     */
    public static void show(String text) {
        // Reading once into a local makes the null check and the use see the same context. Toast
        // needs a thread with a Looper.
        Context context = sContext;
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
