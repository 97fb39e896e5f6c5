package com.lanvitor.cheniubaselib.util;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
