/*
 * Dialog whose window, once created on Android 4.4 (KITKAT) or later, draws under a translucent
 * status bar, and is also set full screen when built with isFullScreen true.
 */
package com.velvimex.socialdetection.checks.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 兼容手机状态栏样式的 Dialog 包装类
 */
public class DialogWrapper extends Dialog {
    /**
     * Only the three-argument constructor sets this to true.
     */
    private boolean isFullScreen = false; //默认非全屏

    public DialogWrapper(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the flags go on the window the dialog has already set up.
        applyCompat();
    }

    public DialogWrapper(@NonNull Context context, int themeResId, boolean isFullScreen) {
        super(context, themeResId);
        this.isFullScreen = isFullScreen;
    }

    /**
     * 针对android 4.4 及以上版本的dialog进行修复
     */
    private void applyCompat() {
        if (getWindow() == null) return;

        // Below KITKAT no flags are set at all, including the full-screen one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        if (isFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
