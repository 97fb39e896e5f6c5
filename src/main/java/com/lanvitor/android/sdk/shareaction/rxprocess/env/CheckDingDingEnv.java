/*
 * Gates a DingDing share on four conditions, checked in order: the app id is configured, the
 * network is connected, DingDing is installed, and the installed version supports the share API.
 * The first failing check returns false; a missing configuration only logs a warning, while each
 * later failure posts a short toast through ShareEngine's main-thread handler. The emitted value
 * is ignored, so the predicate passes or drops any item type alike.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.env;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ShareNetUtil;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Predicate;

/**
 * Description: 检测钉钉分享环境谓词
 */
public class CheckDingDingEnv<T> implements Predicate<T> {
    @Override
    public boolean test(T t) {
        if (!ShareEngine.isHasDingDingEnv()) {
            Log.w("ShareConfig", "没有配置钉钉分享，如果需要钉钉分享功能，需要配置常量名为DINGDING_APPID的manifestPlaceholders");
            return false;
        }

        // Declared final so the anonymous Runnables can capture it for their toasts.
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
        if (!ShareEngine.getIDDAPIEngine().isDDAppInstalled()) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装钉钉，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }
        // Checked after installation, so a missing app yields the install message rather than the
        // version one.
        if (!ShareEngine.getIDDAPIEngine().isDDSupportAPI()) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "当前钉钉版本不支持分享，请升级后重新尝试", Toast.LENGTH_SHORT);
                }
            });
            return false;
        }
        return true;
    }
}
