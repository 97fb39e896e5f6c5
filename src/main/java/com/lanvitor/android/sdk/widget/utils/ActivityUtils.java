/*
 * Decides whether a Context is an Activity that can still show UI: it must not be finishing, must
 * not be destroyed where the API allows that check, and its decor view must hold a window token.
 */
package com.lanvitor.android.sdk.widget.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class ActivityUtils {

    public static boolean checkActivityRunning(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity) context;

        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(activity.isFinishing() || activity.isDestroyed()) && checkWindowTokenExist(activity);
        } else {
            return !activity.isFinishing() && checkWindowTokenExist(activity);
        }
    }

    private static boolean checkWindowTokenExist(Activity activity) {
        return activity.getWindow().getDecorView() != null && activity.getWindow().getDecorView().getWindowToken() != null;
    }

}
