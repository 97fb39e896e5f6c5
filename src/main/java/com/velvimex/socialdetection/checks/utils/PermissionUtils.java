/*
 * Permission and camera checks for an Activity. checkPermission requests any permissions not yet
 * granted on API 23 and up, and reports whether all were already held. isCameraCanUse probes the
 * camera by opening it.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 判断权限是否被禁用
     */
    public static boolean checkPermission(Activity mActivity, String permission, int requestCode) {
        // Wraps the single permission so both overloads share one check.
        String[] permissionss = new String[1];
        permissionss[0] = permission;
        return checkPermission(mActivity, permissionss, requestCode);

    }

    /**
     * Opens the default camera with the legacy Camera API and writes its parameters back. Any
     * exception means false, and the camera is released whenever it was opened. The probe itself
     * opens the camera, so it needs the camera to be free.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true. Otherwise only denied
     * ones are requested, with the answer delivered to the Activity under requestCode, and it
     * returns false. An empty array returns true.
     */
    public static boolean checkPermission(Activity mActivity, String[] permissionss, int requestCode) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            List<String> deniedlist = new ArrayList<>();
            for (String permission : permissionss) {
                if (ContextCompat.checkSelfPermission(mActivity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    deniedlist.add(permission);
                }
            }
            if (deniedlist.size() > 0)
                mActivity.requestPermissions(deniedlist.toArray(new String[deniedlist.size()]), requestCode);
            else return true;
            return false;
        }
        return true;
    }


}
