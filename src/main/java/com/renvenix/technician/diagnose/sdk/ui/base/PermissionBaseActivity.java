/*
 * Runs runtime permission requests and reports the outcome through a PermissionCallBack.
 * isNeedPermission drops the permissions already granted. If any remain, it shows the system
 * dialog and stores the request code and callback, and onRequestPermissionsResult later sorts any
 * denials into permanent and ordinary ones. requestPermissionRationales offers a jump to the app's
 * settings page. Coming back from that page re-checks the permissions denied last time, using the
 * stored code and callback. Only one request's state is kept, so each request that reaches the
 * system dialog replaces the stored code and callback.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PermissionBaseActivity extends SuperActivity {
	// 应用详情设置页请求码
    public static final int REQUEST_SETTING_CODE = 1999;

	/**
	 * Holds the permissions denied in the latest non-empty dialog result. It is re-checked, and
	 * trimmed in place, after returning from settings, and stays null until such a result arrives.
	 */
	public List<String> needPermissions;
	private int requestCode;
    private PermissionCallBack callBack;
	/**
	 * Stops rationale dialogs from stacking. Either dialog button clears it.
	 */
	private boolean isShowPermission;

	/**
	 * Removes granted entries from the list it is given, so the list must be modifiable. Callers
	 * pass either a fresh copy or needPermissions itself. Below API 23 (M), and for a null or
	 * empty list, it reports success straight away.
	 */
	private void isNeedPermissions(int requestCode, PermissionCallBack callBack, List<String> needPermissionList) {
		// < 6.0不需要动态获取权限
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(needPermissionList == null || needPermissionList.isEmpty()) {
				// 无权限需要获取，则直接回调成功
				if(callBack != null) callBack.onAllSuccessful(requestCode);
				return ;
			}

			// 移除已授权的权限
			for(Iterator<String> ite = needPermissionList.iterator(); ite.hasNext();) {
				// Removing through the iterator avoids a ConcurrentModificationException while the
				// list is being walked.
				if(ContextCompat.checkSelfPermission(PermissionBaseActivity.this, ite.next()) == PackageManager.PERMISSION_GRANTED) ite.remove();
			}

			if(needPermissionList.isEmpty()) {
				// 已获取所有权限，则直接回调
				if(callBack != null) callBack.onAllSuccessful(requestCode);
				return ;
			}

			// 弹框申请未授权的权限
			this.requestCode = requestCode;
			// The code and callback are stored only when the dialog is actually shown.
			// onRequestPermissionsResult filters on this.requestCode, so this stored code decides
			// which results count.
			this.callBack = callBack;
			ActivityCompat.requestPermissions(PermissionBaseActivity.this, needPermissionList.toArray(new String[needPermissionList.size()]), requestCode);
		} else {
			if(callBack != null) callBack.onAllSuccessful(requestCode);
		}
	}

    public void isNeedPermission(int requestCode, PermissionCallBack callBack, String... permissions) {

		// Arrays.asList returns a fixed-size list whose iterator cannot remove entries. A
		// modifiable ArrayList copy is therefore made before granted entries are stripped. Null or
		// empty varargs go down the null path and report success.
		List<String> needPermissionList = (permissions != null && permissions.length > 0) ? Arrays.asList(permissions) : null;
		if (needPermissionList != null && !needPermissionList.isEmpty()) {
			List<String> needPermissionList1 = new ArrayList<>(needPermissionList);
			isNeedPermissions(requestCode, callBack, needPermissionList1);
		} else {
			isNeedPermissions(requestCode, callBack, null);
		}
    }

	// 打开应用详情回调
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_SETTING_CODE) {
            // Uses the stored request code and callback, not REQUEST_SETTING_CODE. If
            // needPermissions is still null, this counts as nothing to request and reports
            // success.
            isNeedPermissions(this.requestCode, callBack, needPermissions);
        }
    }

	// 弹框回调
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for any other request code are ignored here.
		if(requestCode == this.requestCode) {

			int length = grantResults.length;
			// 交互被中断时返回空数组，视为取消
			if (length == 0) {
				if(callBack != null) callBack.otherPermissionNotGet(requestCode);
				return;
			}

			// A fresh list replaces the earlier denials, so a later settings re-check only looks
			// at this result.
			needPermissions = new ArrayList<>();
			List<String> notShowPermission = new ArrayList<>();

			for (int i = 0; i < length; i++) {
				String permission = permissions[i];
				// 未允许的权限处理
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					// A denied permission for which shouldShowRequestPermissionRationale returns
					// false is also recorded as permanently denied.
					needPermissions.add(permission);
					// 记录shouldShowRequestPermissionRationale=false，即永久禁止
					if(!ActivityCompat.shouldShowRequestPermissionRationale(PermissionBaseActivity.this, permission)) notShowPermission.add(permission);
				}
			}

			// For example, if CAMERA and RECORD_AUDIO are denied but only CAMERA permanently, 1 of
			// 2 gives otherPermissionNotGet. If both were permanent, 2 of 2 gives
			// allPermissionDialogsNotShow.
			if (!needPermissions.isEmpty()) {
				// 是否全部被禁
				if(notShowPermission.size() == needPermissions.size()) {
					if(callBack != null) callBack.allPermissionDialogsNotShow(requestCode);
				} else {
					if(callBack != null) callBack.otherPermissionNotGet(requestCode);
				}
			} else {
				if(callBack != null) callBack.onAllSuccessful(requestCode);
			}
		}
	}

	public void requestPermissionRationales(String desc) {

		// The dialog is neither cancelable nor dismissible by an outside touch, so only its two
		// buttons close it and reset the flag.
		if (!isShowPermission) {
			isShowPermission = true;
			// 弹框说明
			new MaterialDialog.Builder(this).
					title("权限申请").
					content(desc).
					negativeText("取消").
					onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							// Uses the callback stored by the last request that reached the system
							// dialog. It is null if no such request was made, and then nothing is
							// called.
							if(callBack != null) callBack.cannelSetting();
							isShowPermission = false;
						}
					}).
					positiveText("设置").
					onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							dialog.dismiss();

							// 打开应用详情设置页
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getPackageName(), null);
							intent.setData(uri);
							// The result comes back to onActivityResult under
							// REQUEST_SETTING_CODE, which starts the re-check of the stored
							// denials.
							startActivityForResult(intent, REQUEST_SETTING_CODE);
							isShowPermission = false;
						}
					}).
					cancelable(false).
					canceledOnTouchOutside(false).
					show();

		}

	}


    /**
     * Each method receives the request code of the request it answers. Exactly one of the first
     * three is called per result.
     */
    public interface PermissionCallBack{
    	/** 所有权限已获取 */
        void onAllSuccessful(int requestCode);
        /** 所有弹框永久拒绝 */
        void allPermissionDialogsNotShow(int requestCode);
        /** 永久拒绝或取消弹框 */
        void otherPermissionNotGet(int requestCode);
        /** 取消设置 */
        void cannelSetting();
    }

}
