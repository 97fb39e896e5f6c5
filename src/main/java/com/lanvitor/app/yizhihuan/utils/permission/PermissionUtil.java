/*
 * Static wrappers over the API 23 runtime-permission calls. Below that level every permission
 * counts as granted, requests are skipped and no denials are reported.
 */
package com.lanvitor.app.yizhihuan.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing below API 23, so no result callback follows there.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns only the ungranted entries, in input order; returns null, never an empty array, when
     * all are granted or the API level is below 23.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissionsList = new ArrayList<String>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionsList.add(permission);
                }
            }
            if (deniedPermissionsList.size() > 0) {
                return deniedPermissionsList.toArray(new String[deniedPermissionsList.size()]);
            }
        }
        return null;
    }
}
