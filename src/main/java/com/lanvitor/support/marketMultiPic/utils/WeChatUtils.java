package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.basic.platform.markting.common.utils.MarketToast;

/**
 * Opens WeChat, so that the user can share what was just saved to the album.
 */
public class WeChatUtils {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            // Tells the user to install WeChat first. The false return tells the caller nothing
            // was opened.
            MarketToast.show(context, "请先安装微信");
            return false;
        }
        // Needed when the context is not an activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
