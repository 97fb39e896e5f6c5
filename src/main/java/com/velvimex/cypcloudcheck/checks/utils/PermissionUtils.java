/*
 * Checks runtime permissions and requests the missing ones, and probes whether the camera can be
 * opened and configured.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {

	/**
	 * 判断是否有权限
	 * <p>
	 * SDK23以上判断是否有权限，如果没有权限，将进行申请
	 *
	 * @param activity      上下文
	 * @param permission    权限
	 * @param requestCodeId 申请权限的requestCodeId
	 * @return true, 有权限！ false, 没权限
	 */
	public static boolean checkPermission(Activity activity, String permission, int requestCodeId) {
		// Wraps the single permission in a one-element array so both overloads share one code
		// path.
		String[] permissionStrings = new String[1];
		permissionStrings[0] = permission;
		return checkPermission(activity, permissionStrings, requestCodeId);
	}


	/**
	 * 判断是否有权限
	 * <p>
	 * SDK23以上判断是否有权限，如果没有权限，将进行申请
	 *
	 * @param activity          上下文
	 * @param permissionStrings 权限
	 * @param requestCodeId     申请权限的requestCodeId
	 * @return true, 有权限！ false, 没权限
	 */
	public static boolean checkPermission(Activity activity, String[] permissionStrings, int requestCodeId) {
		// Below API 23 it returns true without checking, since those releases grant permissions at
		// install time.
		if (Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> noGrantedPermissions = new ArrayList<String>();
			for (String permission : permissionStrings) {
				int hasPermission = ContextCompat.checkSelfPermission(activity, permission);
				if (hasPermission != PackageManager.PERMISSION_GRANTED) {
					noGrantedPermissions.add(permission);
				}
			}
			// Only the missing permissions are requested. False is returned at once; the user's
			// answer arrives later in the activity's onRequestPermissionsResult with
			// requestCodeId. An empty array returns true.
			if (noGrantedPermissions.size() > 0) {
				activity.requestPermissions(noGrantedPermissions.toArray(new String[noGrantedPermissions.size()]), requestCodeId);
				return false;
			}
		}
		return true;
	}


	/**
	 * Opens the default camera and writes its own parameters back. Any exception gives false,
	 * including the NullPointerException when open returns null because there is no back-facing
	 * camera. The camera is released in both outcomes.
	 */
	public static boolean isCameraCanUse() {
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters;
			mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			canUse = false;
		}
		if (mCamera != null) {
			mCamera.release();
		}
		return canUse;
	}
}
