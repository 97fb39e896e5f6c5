/*
 * Asks for a set of runtime permissions through an RxPermissions instance bound to the given
 * FragmentActivity, and reports one combined yes/no answer to a listener.
 */
package com.lanvitor.fengche.lib.multipic.utils;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 6.0权限管理
 *
 */
public class PermissionUtil {

    /**
     * 权限选择回调
     */
    public interface OnPermissionCheckListener {

        void permissionResult(Boolean success);
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the CheckResult lint warning
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    public static void checkPermissions(FragmentActivity activity, String[] permissions, final OnPermissionCheckListener listener) {
        final RxPermissions rxPermissions = new RxPermissions(activity);
        //申请 权限
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // request emits a single Boolean that is true only when every listed permission is
                // granted, so a partial grant is reported as false.
                if (aBoolean) {
                    //权限成功
                    listener.permissionResult(true);
                } else {
                    //失败
                    listener.permissionResult(false);
                }
            }
        });
    }
}
