package com.lanvitor.sysmsglib;

import android.content.Context;

public class MsgSettingRouter {

    /**
     * A null or false oneLevel opens the settings page with its permission row, which has no
     * switch color; only true opens the one-level page, with an empty title.
     */
    public static void openSetting(Context context, Boolean oneLevel, String bussinessRemoteApiDomain) {
        if (oneLevel == null || !oneLevel) {
            MessageSubscribeSettingActivity.open(context, null);
        } else {
            OneLevelMessageSubscribeSettingActivity.open(context, "", bussinessRemoteApiDomain);
        }
    }
}
