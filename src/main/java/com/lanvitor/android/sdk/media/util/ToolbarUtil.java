package com.lanvitor.android.sdk.media.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Gives the status bar a colour of its own, with the content below it.
 */
public class ToolbarUtil {

    public static void setColorNoTranslucent(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and the bar-background flag set, or the status
        // bar colour is not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
