/*
 * Version-aware permission checks: on Android M and above, runtime grants are checked and
 * requested, while below M every permission counts as granted.
 */
package com.lanvitor.android.h5.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {

    /**
     * 判断是否有某项权限
     */
    public static boolean hasPermission(Context context, String permission){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode){
        // Does nothing below M, so no result callback follows there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 返回权限数组中没有授权的权限, 没有则返回 null
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> result = new ArrayList<String>();
            for (String permission : permissions){
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                    result.add(permission);
                }
            }
            // Keeps the input order; returns null rather than an empty array when nothing is
            // denied, and always returns null below M, so callers must null-check.
            if (result.size() > 0){
                return result.toArray(new String[result.size()]);
            }
        }
        return null;
    }
}
