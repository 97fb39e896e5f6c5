package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

/** Stand-in for the DingTalk share SDK (not served by a registry): receives what DingTalk returns. */
public interface IDDAPIEventHandler {
    void onResp(BaseResp resp);
}
