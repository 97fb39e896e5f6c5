package com.lanvitor.sysmsglib;

import android.content.Context;

public class MsgSettingRouter {

    /**
     * A null or false oneLevel opens the old settings page; only true opens the one-level page,
     * with an empty first argument.
     */
    public static void openSetting(Context context, Boolean oneLevel, String bussinessRemoteApiDomain) {
        if (oneLevel == null || !oneLevel) {
            OldMessageSubscribeSettingActivity.open(context, bussinessRemoteApiDomain);
        } else {
            OneLevelMessageSubscribeSettingActivity.open(context, "", bussinessRemoteApiDomain);
        }
    }
}
