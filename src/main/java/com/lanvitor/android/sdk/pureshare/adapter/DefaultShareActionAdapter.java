/*
 * Turns the share callbacks of DefaultActionImp into calls on an IShareResultCallBack. Each of
 * onCancel, onComplete and onError first runs the superclass handling. It then reports
 * SHARE_CANCEL, SHARE_SUCCESS or SHARE_FAILED together with the share model and operation type
 * captured at construction. A null callback is allowed, in which case only the superclass handling
 * runs.
 */
package com.lanvitor.android.sdk.pureshare.adapter;

import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

public class DefaultShareActionAdapter extends DefaultActionImp {
    private IShareResultCallBack mShareCallBacks;
    private ShareOperationType mShareOperationType;
    private ShareModel mShareModel;

    /**
     * Stores the arguments as given without checks. Null is handled per event, where the callback
     * is tested before each report.
     */
    public DefaultShareActionAdapter(ShareOperationType shareOperationType, ShareModel shareModel, IShareResultCallBack shareCallBacks) {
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
        // The error code reaches only the superclass; the callback learns nothing more than
        // SHARE_FAILED.
        super.onError(code);
        if (mShareCallBacks != null) {
            mShareCallBacks.onShareSocialResult(mShareModel, mShareOperationType, IShareResultCallBack.SHARE_FAILED);
        }
    }
}
