package com.bytedance.sdk.open.aweme.common.model;

/** Stand-in for the Douyin open SDK (not served by a registry): a response from the Douyin app. */
public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancel() {
        return errorCode == -2;
    }
}
