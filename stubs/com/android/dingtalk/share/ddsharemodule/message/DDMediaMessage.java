package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK (not served by a registry): the message around a shared object. */
public class DDMediaMessage {
    public Object mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
}
