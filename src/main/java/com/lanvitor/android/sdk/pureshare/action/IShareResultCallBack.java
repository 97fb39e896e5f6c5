package com.lanvitor.android.sdk.pureshare.action;

import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

/**
 * Receives the share outcome. resultCode is one of the constants below.
 */
public interface IShareResultCallBack {

    /**
     *  取消分享
     */
    public static final int SHARE_CANCEL = -1;
    /**
     *  取消分享 按钮取消分享
     */
    public static final int SHARE_CANCEL_BTN = -2;
    /**
     *  分享失败的
     */
    public static final int SHARE_FAILED = 0;
    /**
     *  分享成功的
     */
    public static final int SHARE_SUCCESS = 1;


    /**
     * 分享的结果回掉
     * @param operationType    分享的类型
     * @param resultCode    本接口中的分享结果常量
     */
    void onShareSocialResult(final ShareModel shareModel, ShareOperationType operationType, int resultCode);

    /**
     * 分享标题改变 回调
     * @param value 旧值
     * @param newValue 新的标题
     */
    public void onShareTitleChanged(String value, String newValue);
}
