/*
 * Converts dp to whole pixels by the display density.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;

/**
 * Density-independent pixels to pixels.
 */
public class DpUtils {

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the cast rounds positive values: 10 dp at density 1.5 gives 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
