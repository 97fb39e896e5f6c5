package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Colours the status bar of a screen and picks dark or light icons for it. */
public class StatusBarUtils {

    /** A white status bar with dark icons. */
    public static void setYtfLightStatusBar(Activity activity) {
        setYtfStatusBar(activity, Color.WHITE, true);
    }

    /** The given status bar colour; darkIcons for a light colour. */
    public static void setYtfStatusBar(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        // Both flags are needed for setStatusBarColor to take effect: the window must draw the bar
        // background and must not be translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Starts from the current flags, so only the light-status-bar bit changes and other system
        // UI flags stay.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
