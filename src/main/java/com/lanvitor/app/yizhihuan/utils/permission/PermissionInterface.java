/*
 * Callbacks that supply PermissionHelper's request code and permissions and receive its outcome.
 */
package com.lanvitor.app.yizhihuan.utils.permission;

public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail(String[] deniedPermissions);

    void requestPermissionsForbidden(String[] deniedPermissions);

}
