package com.lanvitor.android.jarvis.webview.navigation.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar height, colour and text mode.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 0 when the system names no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the system's resources; an id of 0 means the system defines
        // none.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Dark status bar text, for a light background.
     */
    public static void setStatusBarLightMode(Window window) {
        // The dark-text flag exists from API 23 (M); below that the text stays light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Paints the status bar in the colour, with dark text when darkText is set and light text
     * otherwise.
     */
    public static void setColor(Activity activity, int color, boolean darkText) {
        Window window = activity.getWindow();
        // The status bar colour only takes effect while the window draws system bar backgrounds
        // and the status bar is not translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        if (darkText) {
            setStatusBarLightMode(window);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Clears only the dark-text flag and keeps the other system UI flags.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusColor(Activity activity) {
        return activity.getWindow().getStatusBarColor();
    }
}
