package com.lanvitor.android.sdk.shareaction.interfaces;

/**
 * IShareActionCallBack。
 */

public interface IShareActionCallBack {

    /**
     * 分享成功。
     */
    void onComplete();

    /**
     * 分享失败。
     *
     * @param errorMsg 失败原因
     */
    void onError(String errorMsg);

    /**
     * 取消分享。
     */
    void onCancel();

}
