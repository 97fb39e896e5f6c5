/*
 * Handles a router request to bring up WeChat. If the WeChat package is installed it starts
 * WeChat's launcher activity, otherwise it shows a toast. In both cases it answers the router
 * callback of routerId with a success flag.
 */
package com.belmera.project.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;

import java.util.Collections;

/**
 * Route wechat/open: opens WeChat's home screen and answers the caller whether it could.
 */
public class WeChatRouter {

    /**
     * Launcher activity inside the WeChat package, named explicitly so the intent opens WeChat's
     * main screen.
     */
    private static final String LAUNCHER_ACT_NAME = "com.tencent.mm.ui.LauncherUI";

    public static void openWeChat(Context context, int routerId) {
        boolean installed = SharePkgUtil.checkInstalled(context, SharePkgUtil.WECHAT_PKG_NAME);
        if (installed) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(SharePkgUtil.WECHAT_PKG_NAME, LAUNCHER_ACT_NAME));
            // Needed because context may be a non-activity context, such as the application, which
            // cannot start an activity without a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
        }
        // The caller gets {"success": true} when WeChat was found and its start requested, and
        // {"success": false} after the toast.
        Router.invokeCallback(routerId, Collections.singletonMap("success", installed));
    }
}
