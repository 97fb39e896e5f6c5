/*
 * Logs the user out. It clears the internal and external caches, drops the stored account through
 * AccountInfoManager, and signals the RN side to show its login screen. Finally it acknowledges
 * the native caller with an empty map.
 */
package com.belmera.project.utils;

import android.content.Context;

import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.Collections;
import java.util.Map;

public class LoginOutUtil {

    public static void loginOut(Context ctx, int nativeData, Map<String, Object> retentions) {
        //清理缓存
        ClearCacheHelper.clearAllCache(ctx);
        IntellijCall.create("UserAccount", "remove");
        AccountInfoManager.exitAccount(ctx);
        //退出登录后显示RN中的登录界面
        RNManager.getInstance().postEvent("GO_RN_LOGIN", null);
        Router.invokeCallback(nativeData, Collections.<String, Object>emptyMap());
    }
}
