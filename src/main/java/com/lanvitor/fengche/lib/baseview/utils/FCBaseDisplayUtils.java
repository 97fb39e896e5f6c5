package com.lanvitor.fengche.lib.baseview.utils;

import android.content.Context;

/**
 * dp conversions of the base views.
 */
public class FCBaseDisplayUtils {

    public static int dpToPxInt(Context context, float dp) {
        // Rounds to the nearest pixel like DisplayUtils.dpToPxInt: 1 dp at density 1.5 gives 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
