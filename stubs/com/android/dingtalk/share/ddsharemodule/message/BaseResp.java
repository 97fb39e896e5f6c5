package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK (not served by a registry): the result DingTalk returns. */
public class BaseResp {
    public int mErrCode;
    public String mErrStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
