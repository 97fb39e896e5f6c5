/*
 * Static permission helpers: runtime permission queries and requests gated on API 23, plus three
 * checks of the logged-in user's resource codes. getDeniedPermissions and requestPermissions are
 * the pair PermissionHelper relies on. The role checks read AccountInfoManager's current user on
 * every call.
 */
package com.belmera.project.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.fengche.model.login.User;

import java.util.ArrayList;
import java.util.Set;

public class PermissionUtil {

    /**
     * 获取未授权的权限
     *
     * @param context     Context
     * @param permissions 请求权限列表
     * @return 未授权的权限列表，没有时为 null
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        // 返回值
        String[] deniedPermissions = null;

        // 判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 the loop is skipped and null is returned.
            ArrayList<String> deniedPermissionList = new ArrayList<>();

            // permissions must not be null. Each entry is checked on its own, duplicates included,
            // so a denied [CAMERA, CAMERA] yields two entries.
            for (String permission : permissions) {
                // 获取权限
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // 权限拒绝添加
                    deniedPermissionList.add(permission);
                }
            }

            // 返回值初始化
            if (deniedPermissionList.size() > 0) {
                // Filled only when at least one permission is denied, so callers see null rather
                // than an empty array.
                deniedPermissions = deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
            }
        }

        return deniedPermissions;
    }

    /**
     * 判断是否有某项权限
     *
     * @param context    Context
     * @param permission 请求权限
     * @return 是否已授权
     */
    public static boolean hasPermission(Context context, String permission) {
        // Short-circuits to true below API 23 without calling checkSelfPermission, which exists
        // only from that API level.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 nothing is requested and no result callback follows. getDeniedPermissions
        // returns null there, so PermissionHelper reports success instead of waiting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 判断是否有创建车辆权限 （立即创建、创建未检测 权限）
     *
     * @return 是否有权限
     */
    public static boolean hasPermissionForCreateCar() {
        // No logged-in user, or a null or empty resource set, both mean no permission.
        User loginUser = AccountInfoManager.getLoginUserBean();
        if (loginUser == null) {
            return false;
        }
        Set<String> rolePermissions = loginUser.getResources();
        if (rolePermissions == null || rolePermissions.size() == 0) {
            return false;
        }
        rolePermissions.toString();
        // Grants only when this exact resource code is in the user's set.
        return (rolePermissions.contains("YZH-APP-PG-CREATE"));

    }

    /**
     * 判断是否有创建客户权限 （收车判断的时候使用）
     *
     * @return 是否有权限
     */
    public static boolean hasPermissionForCreateCustomer() {

        User loginUser = AccountInfoManager.getLoginUserBean();
        if (loginUser == null) {
            return false;
        }
        Set<String> rolePermissions = loginUser.getResources();
        if (rolePermissions == null || rolePermissions.size() == 0) {
            return false;
        }
        rolePermissions.toString();
        // Same rule as the car checks, against this method's own resource code.
        return rolePermissions.contains("YZH-APP-CREAT-PGQK");

    }

    /**
     * 判断是否有车辆创建权限
     */
    public static boolean hasPermissionForRealCreateCar() {
        User loginUser = AccountInfoManager.getLoginUserBean();
        if (loginUser == null) {
            return false;
        }
        Set<String> rolePermissions = loginUser.getResources();
        if (rolePermissions == null || rolePermissions.size() == 0) {
            return false;
        }
        rolePermissions.toString();
        // Same rule again, with a code distinct from the one checked in hasPermissionForCreateCar.
        return (rolePermissions.contains("YZH-APP-CAR-CREATE"));

    }

}
