/*
 * Answers two permission checks by looking for a fixed resource code in the logged-in user's
 * resource set; no user, a null set or an empty set all give false.
 */
package com.lanvitor.app.yizhihuan.utils;

import android.util.Log;

import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.fengche.model.login.User;

import java.util.Set;

public final class PermissionUtil {
    /**
     * 权限判断
     */
    public static boolean hasPermissionForCreateCustomer() {
        User loginUserBean = AccountInfoManager.getLoginUserBean();
        //如果loginUserBean 为null则返回false
        if (loginUserBean == null) {
            return false;
        }

        Set<String> resoucesArray = loginUserBean.getResources();
        // The set is logged before the check, and a null set shows as "null".
        Log.i("role", String.valueOf(resoucesArray));
        if (resoucesArray != null && resoucesArray.size() != 0) {
            return resoucesArray.contains("YZH-APP-CREAT-PGQK");
        }
        return false;
    }


    public static boolean hasPermissionForCreateCar() {
        User loginUserBean = AccountInfoManager.getLoginUserBean();
        if (loginUserBean == null) {
            return false;
        }
        Set<String> resoucesArray = loginUserBean.getResources();
        // Unlike the customer check, this one returns on a null or empty set before logging.
        if (resoucesArray == null || resoucesArray.size() == 0) {
            return false;
        }
        Log.i("role", resoucesArray.toString());
        return resoucesArray.contains("YZH-APP-CREAT-CARINFO");
    }
}
