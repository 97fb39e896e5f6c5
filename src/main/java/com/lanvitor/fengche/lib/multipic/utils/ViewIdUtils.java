package com.lanvitor.fengche.lib.multipic.utils;

import android.view.View;

/**
 * Hands out view ids that clash with no id of the resources.
 */
public class ViewIdUtils {

    public static int generateViewId() {
        // This needs API 17 or later. The generator is thread-safe and keeps its ids below the
        // range that resource ids use.
        return View.generateViewId();
    }
}
