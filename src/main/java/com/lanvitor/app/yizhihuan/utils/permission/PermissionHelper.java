/*
 * Runs the runtime-permission flow for one activity. requestPermissions finds which of the
 * interface's permissions are not yet granted, then either reports success at once or asks the
 * system for only those. The activity's result callback must then be forwarded to
 * requestPermissionsResult, which matches the request code and reports success or the still-denied
 * list through the same interface.
 */
package com.lanvitor.app.yizhihuan.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;

public class PermissionHelper {
    private Activity activity;
    private PermissionInterface permissionInterface;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionInterface permissionInterface) {
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        String[] permissions = permissionInterface.getPermissions();
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(activity, permissions);

        // Null from getDeniedPermissions means nothing is denied, or the platform predates runtime
        // permissions, so no request is made.
        if (deniedPermissions == null || deniedPermissions.length <= 0) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            PermissionUtil.requestPermissions(activity, deniedPermissions, permissionInterface.getPermissionsRequestCode());
        }
    }

    /**
     * Returns true only when the code matches this interface's request code, so the caller can
     * route other codes elsewhere; an empty grantResults has no denial and counts as success.
     */
    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionInterface.getPermissionsRequestCode()) {
            boolean hasPermissionDismiss = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;
                }
            }

            if (!hasPermissionDismiss) {
                permissionInterface.requestPermissionsSuccess();
            } else {
                // A denial in grantResults is checked again against the current grant state, and
                // success is reported if nothing is still denied.
                String[] deniedPermissions = PermissionUtil.getDeniedPermissions(activity, permissions);
                if (deniedPermissions != null && deniedPermissions.length > 0) {
                    permissionInterface.requestPermissionsFail(deniedPermissions);
                } else {
                    permissionInterface.requestPermissionsSuccess();
                }
            }
            return true;
        }
        return false;
    }


}
