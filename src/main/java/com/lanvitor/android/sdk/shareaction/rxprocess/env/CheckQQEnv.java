/*
 * Passes a QQ share only when the QQ app id is configured, the network is connected and QQ is
 * installed, tested in that order. A missing configuration just logs a warning; the other two
 * failures post a toast via ShareEngine's main handler, which keeps the Toast on the main thread
 * whichever thread runs the predicate. The first failed condition returns false, and the emitted
 * value is never read.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.env;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ShareNetUtil;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Predicate;

/**
 * Description: 检测qq分享环境谓词
 */
public class CheckQQEnv<T> implements Predicate<T> {

    @Override
    public boolean test(T t) {
        if (!ShareEngine.isHasQQEnv()) {
            Log.w("ShareConfig", "没有配置QQ分享，如果需要QQ分享功能，需要配置常量名为QQ_APPID的manifestPlaceholders");
            return false;
        }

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
        if (!SharePkgUtil.isInstallQQ(context)) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装QQ，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }
        return true;
    }
}
