/*
 * Filters a DouYin share: false with a logged warning when the app id is not configured, false
 * with a toast posted to the main handler when the network is down, otherwise true. The emitted
 * value is ignored, and unlike the QQ and WeChat checks there is no installation test here.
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
 * Description: 检测抖音分享环境谓词
 */
public class CheckDouYinEnv<T> implements Predicate<T> {
    @Override
    public boolean test(T t) {
        if (!ShareEngine.isHasDouYinEnv()) {
            Log.w("ShareConfig", "没有配置抖音分享，如果需要抖音分享功能，需要配置常量名为DOUYIN_APPID的manifestPlaceholders");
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
        return true;
    }
}
