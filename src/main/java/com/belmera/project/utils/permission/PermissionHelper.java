/*
 * Drives a runtime permission request for an activity and reports the outcome through a
 * PermissionInterface. requestPermissions asks only for permissions not yet granted, or calls
 * success at once. The activity must forward its onRequestPermissionsResult to
 * requestPermissionsResult. That method matches the request code and chooses between the success
 * and fail callbacks.
 */
package com.belmera.project.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class PermissionHelper {
    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionInterface permissionInterface) {
        this.mActivity = activity;
        this.mPermissionInterface = permissionInterface;
    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        // Returns null below Android 6.0 or when everything is already granted, so both cases go
        // straight to success.
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getPermissionsRequestCode());
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
    }

    /**
     * 请求权限结果，对应Activity中onRequestPermissionsResult()方法。
     *
     * @param requestCode  请求码
     * @param permissions  返回的权限列表
     * @param grantResults 权限结果列表
     * @return 是否为权限请求结果
     */
    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A different request code belongs to another caller; returning false lets the activity
        // handle it elsewhere.
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            boolean isAllGranted = true;

            // 是否全部授权
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }

            // 如果全部获取权限，成功回调。
            if (isAllGranted) {
                mPermissionInterface.requestPermissionsSuccess();
            } else {
                // 如果没有全部权限获取，重新检查未授权的权限。
                String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity, permissions);
                if (deniedPermissions != null && deniedPermissions.length > 0) {
                    // 失败回调
                    mPermissionInterface.requestPermissionsFail(deniedPermissions);
                } else {
                    mPermissionInterface.requestPermissionsSuccess();
                }
            }

            return true;
        }
        return false;
    }

}
