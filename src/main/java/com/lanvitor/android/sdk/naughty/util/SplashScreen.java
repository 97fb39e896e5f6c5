/*
 * Shows a non-cancelable, white full-window dialog with a spinner over an activity and later
 * dismisses it. The dialog and its activity are held in static fields, so only one cover is
 * tracked at a time and hide acts on the one shown last. Both show and hide post their work to the
 * activity's UI thread.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * The loading cover shown over an RN screen until its root view gets its first view.
 */
public class SplashScreen {
    private static Dialog sSplashDialog;
    private static WeakReference<Activity> sActivity;

    public static void show(final Activity activity, final boolean fullScreen) {
        if (activity == null) {
            return;
        }
        // Kept weakly so the static field does not keep a finished activity alive.
        sActivity = new WeakReference<>(activity);
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            sSplashDialog = new Dialog(activity, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                    : android.R.style.Theme_Black_NoTitleBar);
            sSplashDialog.setContentView(new ProgressBar(activity));
            sSplashDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            sSplashDialog.setCancelable(false);
            sSplashDialog.show();
        });
    }

    public static boolean isShowing() {
        return sSplashDialog != null && sSplashDialog.isShowing();
    }

    public static void hide() {
        final Activity activity = sActivity == null ? null : sActivity.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Dismissing on a destroyed activity is skipped; the reference is cleared either way.
            if (sSplashDialog != null && sSplashDialog.isShowing() && !activity.isDestroyed()) {
                sSplashDialog.dismiss();
            }
            sSplashDialog = null;
        });
    }
}
