package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/** Stand-in for the DingTalk share SDK (not served by a registry): the share API of one app id. */
public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean sendReq(SendMessageToDD.Req req);

    /** Reads the result DingTalk returned in the intent and hands it to the handler; false when it holds none. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
