/*
 * Turns the mini program share callbacks of MiniProgramActionImp into calls on an
 * IShareResultCallBack. Each event first runs the superclass handling and then reports the
 * matching cancel, success or failed constant with the stored model and operation type. The test
 * flag is handed straight to the superclass. A null callback simply skips the report.
 */
package com.lanvitor.android.sdk.pureshare.adapter;

import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.MiniProgramActionImp;

public class MiniProShareActionAdapter extends MiniProgramActionImp {
    private IShareResultCallBack mShareCallBacks;
    private ShareOperationType mShareOperationType;
    private ShareModel mShareModel;

    public MiniProShareActionAdapter(ShareOperationType shareOperationType, ShareModel shareModel, boolean miniProgramTest, IShareResultCallBack shareCallBacks) {
        // The super call must come first, so the test flag goes only to MiniProgramActionImp and
        // is not kept as a field here.
        super(miniProgramTest);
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
        // The code is passed to the superclass only; the callback receives the fixed SHARE_FAILED
        // constant.
        super.onError(code);
        if (mShareCallBacks != null) {
            mShareCallBacks.onShareSocialResult(mShareModel, mShareOperationType, IShareResultCallBack.SHARE_FAILED);
        }
    }
}
