package com.lanvitor.fengche.lib.multipic.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens WeChat, where the saved pictures are shared; nothing happens when WeChat is not installed.
 */
public class WeChatUtils {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        // Null when WeChat is not installed or has no launcher activity; the call then does
        // nothing.
        if (intent == null) {
            return;
        }
        // Needed because the context may not be an activity, for example the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
