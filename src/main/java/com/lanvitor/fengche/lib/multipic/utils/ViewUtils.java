package com.lanvitor.fengche.lib.multipic.utils;

import android.content.Context;

/**
 * Converts sizes in dp to pixels of the screen the context shows on.
 */
public class ViewUtils {

    public static int dp2px(Context context, int dp) {
        // Rounds to nearest: 10 dp at density 1.5 gives 15 px, and 3 dp gives 5 px (4.5 rounds
        // up).
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
