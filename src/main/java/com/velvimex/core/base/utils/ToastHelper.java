/*
 * Posts each non-empty message to the main looper, where a short toast is shown with the
 * CypAppUtils context. Nothing is shown while that context is unset.
 */
package com.velvimex.core.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts with the application context, from any thread.
 */
public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void showToast(final String msg) {
        if (TextUtils.isEmpty(msg) || CypAppUtils.getContext() == null) {
            return;
        }
        // Even a call from the main thread is deferred to a later pass of the loop.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CypAppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
