/*
 * Launches WeChat's launcher activity by explicit component, either plainly or with an extra for
 * the scanner shortcut; both paths pass one install check.
 */
package com.lanvitor.android.sdk.shareaction.open;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;

/**
 * Opens WeChat itself for the router: its home screen, or its QR code scanner.
 */
public class OpenWechatRouter {

    private static final String LAUNCHER_ACT_NAME = "com.tencent.mm.ui.LauncherUI";

    public static void qrScan(Activity activity) {
        Intent intent = launcherIntent();
        // Extra named for the scanner shortcut; home sends the same intent without it.
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        start(activity, intent);
    }

    public static void home(Activity activity) {
        start(activity, launcherIntent());
    }

    private static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(SharePkgUtil.WECHAT_PKG_NAME, LAUNCHER_ACT_NAME));
        // The target runs in its own task instead of on top of the caller's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void start(Activity activity, Intent intent) {
        if (!SharePkgUtil.checkInstalled(activity, SharePkgUtil.WECHAT_PKG_NAME)) {
            // When WeChat is not installed, a short toast shows and no activity starts.
            Toast.makeText(activity, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }
}
