/*
 * Checks the network and then whether the enterprise WeChat app is installed, via
 * SharePkgUtil.isInstallWeWork, before a third-party share proceeds. Unlike the other checks it
 * has no configuration step and tests no app id. Each failure posts a toast on the main handler
 * and returns false, and the emitted value is ignored.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.env;

import android.content.Context;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ShareNetUtil;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Predicate;

/**
 * Description: 检测第三方企业微信分享环境谓词
 */
public class CheckWeWorkThirdPartyEnv<T> implements Predicate<T> {

    @Override
    public boolean test(T t) {

        final Context context = ShareEngine.getContext();

        if (!ShareNetUtil.isNetworkConnected(context)) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }
        if (!SharePkgUtil.isInstallWeWork(context)) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装企业微信，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }
        return true;
    }
}
