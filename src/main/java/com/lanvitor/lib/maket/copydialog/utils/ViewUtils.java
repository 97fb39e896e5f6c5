/*
 * Converts dp to pixels by screen density, rounded: 10 dp at 2.75 gives 28.
 */
package com.lanvitor.lib.maket.copydialog.utils;

import android.content.Context;

public class ViewUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
