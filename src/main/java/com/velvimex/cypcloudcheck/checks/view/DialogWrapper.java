/*
 * Extends Dialog so that, once the dialog is created, its window can be switched to full screen
 * and given a translucent status bar. The window flags are applied in onCreate, after
 * super.onCreate, and only when a window exists and the device runs KitKat or later.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.WindowManager;

public class DialogWrapper extends Dialog {

    //是否全屏
    private boolean isFullScreen = false;

    public DialogWrapper(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Same as the two-argument constructor, but lets the caller request full screen; the flag is
     * read later, in applyCompat.
     */
    public DialogWrapper(@NonNull Context context, @StyleRes int themeResId, boolean isFullScreen) {
        super(context, themeResId);
        this.isFullScreen = isFullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyCompat();
    }

    /**
     * Returns early when there is no window or the API level is below KitKat. So before KitKat the
     * full-screen request is ignored too.
     */
    private void applyCompat() {

        if (null == getWindow())
            return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        if (isFullScreen) {
            //设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


    }

}
