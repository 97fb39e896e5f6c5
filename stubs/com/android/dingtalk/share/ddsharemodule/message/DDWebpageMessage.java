package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK (not served by a registry): a web page to share. */
public class DDWebpageMessage {
    public String mUrl;
}
