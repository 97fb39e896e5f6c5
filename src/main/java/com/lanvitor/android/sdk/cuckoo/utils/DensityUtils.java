/*
 * Converts dp to whole pixels by the screen density, rounding half up: at density 2.75, 10dp is
 * 27.5 and gives 28.
 */
package com.lanvitor.android.sdk.cuckoo.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
