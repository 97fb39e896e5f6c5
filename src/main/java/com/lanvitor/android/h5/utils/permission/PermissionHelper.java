/*
 * Drives a runtime permission request for one activity: requestPermissions asks only for
 * permissions not yet granted. The activity must forward its result callback to
 * requestPermissionsResult, which, for a matching request code, reports one of success, failure or
 * forbidden to the PermissionInterface.
 */
package com.lanvitor.android.h5.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class PermissionHelper {

    private Activity activity;

    private PermissionInterface permissionInterface;

    public PermissionHelper(@NonNull Activity activity,
                            @NonNull PermissionInterface permissionInterface){
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    public void requestPermissions(){
        // getDeniedPermissions returns null below Android M or when all permissions are granted,
        // and both cases go straight to success without a system request.
        String[] permissions = PermissionUtil.getDeniedPermissions(activity, permissionInterface.getPermissions());
        if (permissions != null && permissions.length > 0){
            // 去请求权限
            PermissionUtil.requestPermissions(activity, permissions, permissionInterface.getPermissionsRequestCode());
        } else {
            permissionInterface.requestPermissionsSuccess();
        }
    }

    /**
     * 请求权限结果,返回是否消耗事件
     */
    public boolean requestPermissionsResult(int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults){
        // Results for other request codes are left unconsumed by returning false.
        if (requestCode == permissionInterface.getPermissionsRequestCode()) {
            // 获取成功的权限
            boolean hasPermission = grantResults.length > 0;
            // An empty grantResults means the request was cancelled and is reported as a failure.
            for (int grantResult : grantResults) {
                // 判断是否获取所有需要的权限
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    // 这边以只要有一个权限没有获取到就算没有获取权限
                    hasPermission = false;
                    break;
                }
            }
            // With grantResults [GRANTED, DENIED], the loop clears hasPermission at the second
            // entry, and the branch below decides between fail and forbidden.
            if (hasPermission) {
                permissionInterface.requestPermissionsSuccess();
            } else if (grantResults.length == 0) {
                permissionInterface.requestPermissionsFail();
            } else {
                boolean forbidden = false;
                // 判断哪些权限没有被允许
                String[] deniedPermissions = PermissionUtil.getDeniedPermissions(activity, permissions);
                if (deniedPermissions != null && deniedPermissions.length > 0){
                    // 如果某个权限不再显示请求说明
                    // 说明禁止了相关权限
                    for (String permission : deniedPermissions){
                        // After a denial, the platform stops showing a rationale once the user has
                        // chosen not to be asked again, so any such permission makes the whole
                        // result forbidden.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
                            forbidden = true;
                            break;
                        }
                    }

                    if (forbidden){
                        permissionInterface.requestPermissionsForbidden();
                    } else {
                        permissionInterface.requestPermissionsFail();
                    }
                } else {
                    permissionInterface.requestPermissionsSuccess();
                }
            }
            return true;
        }
        return false;
    }
}
