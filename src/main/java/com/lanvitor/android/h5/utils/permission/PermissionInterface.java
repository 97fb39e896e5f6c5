/*
 * Callback contract for PermissionHelper: supplies the permissions and request code, and receives
 * the success, failure or forbidden outcome.
 */
package com.lanvitor.android.h5.utils.permission;

public interface PermissionInterface {

    /**
     * 需要申请的权限
     */
    String[] getPermissions();

    /**
     * 请求权限时的code
     */
    int getPermissionsRequestCode();

    /**
     * 请求权限成功
     */
    void requestPermissionsSuccess();

    /**
     * 请求权限失败
     */
    void requestPermissionsFail();

    /**
     * 获得禁止相关权限
     */
    void requestPermissionsForbidden();
}
