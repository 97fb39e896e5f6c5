/*
 * Turns the WeChat share callbacks of WechatShareActionImp into calls on an IShareResultCallBack.
 * Each event runs the superclass handling first, then reports cancel, success or failed with the
 * stored share model and operation type. When the callback is null, only the superclass handling
 * happens.
 */
package com.lanvitor.android.sdk.pureshare.adapter;

import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;

public class WeChatShareActionAdapter extends WechatShareActionImp {
    private IShareResultCallBack mShareCallBacks;
    private ShareOperationType mShareOperationType;
    private ShareModel mShareModel;

    /**
     * No null checks here; each event method tests the callback before using it.
     */
    public WeChatShareActionAdapter(ShareOperationType shareOperationType, ShareModel shareModel, IShareResultCallBack shareCallBacks) {
        mShareOperationType = shareOperationType;
        mShareModel = shareModel;
        mShareCallBacks = shareCallBacks;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (mShareCallBacks != null) {
            mShareCallBacks.onShareSocialResult(mShareModel, mShareOperationType, IShareResultCallBack.SHARE_CANCEL);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (mShareCallBacks != null) {
            mShareCallBacks.onShareSocialResult(mShareModel, mShareOperationType, IShareResultCallBack.SHARE_SUCCESS);
        }
    }

    @Override
    public void onError(String code) {
        // The error code is not forwarded; listeners only see SHARE_FAILED.
        super.onError(code);
        if (mShareCallBacks != null) {
            mShareCallBacks.onShareSocialResult(mShareModel, mShareOperationType, IShareResultCallBack.SHARE_FAILED);
        }
    }
}
