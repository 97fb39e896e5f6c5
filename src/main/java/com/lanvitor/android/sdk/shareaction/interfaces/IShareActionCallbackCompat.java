package com.lanvitor.android.sdk.shareaction.interfaces;

/**
 * ShareActionCallback 兼容。
 */

public interface IShareActionCallbackCompat<BaseResp> extends IShareActionCallBack {

    /**
     * 分享成功。
     */
    void onComplete(BaseResp resp);

}
