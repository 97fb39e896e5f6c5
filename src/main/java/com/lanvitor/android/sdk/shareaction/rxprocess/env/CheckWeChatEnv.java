/*
 * Checks that WeChat sharing can proceed: the app id must be configured, the network connected and
 * WeChat installed, evaluated in that order with the first failure returning false. A missing
 * configuration only logs; network and installation failures show a short toast posted to the main
 * handler. Unlike the generic sibling checks, it is typed to String, though the string itself is
 * never inspected.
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
 * Description: 检测微信分享环境谓词
 */
public class CheckWeChatEnv implements Predicate<String> {

    @Override
    public boolean test(String s) {
        if (!ShareEngine.isHasWeChatEnv()) {
            Log.w("ShareConfig", "没有配置微信分享，如果需要微信分享功能，需要配置常量名为WECHAT_APPID的manifestPlaceholders");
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
        if (!SharePkgUtil.isInstallWeChat(context)) {
            ShareEngine.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SCToast.toast(context, "", "您未安装微信，请安装后重新尝试", Toast.LENGTH_SHORT);
                }
            });

            return false;
        }
        return true;
    }
}
