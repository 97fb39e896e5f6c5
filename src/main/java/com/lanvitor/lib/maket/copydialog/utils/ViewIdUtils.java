/*
 * Wraps View.generateViewId, whose ids avoid the build-time resource ids.
 */
package com.lanvitor.lib.maket.copydialog.utils;

import android.view.View;

public class ViewIdUtils {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
