/*
 * Receives the intent DingTalk sends back after a share, lets the DingTalk API parse it and call
 * onResp, and closes without showing anything. onResp takes one callback from ActionQueue and maps
 * the response code to complete, cancel or error.
 */
package com.belmera.project.ddshare;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;

/**
 * 钉钉回调实现类: hands the result DingTalk returns to the share callback queued first, then closes.
 */
public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null engine means the DingTalk API was never set up; the intent is then ignored and no
        // queued callback is taken.
        IDDShareApi api = ShareEngine.getIDDAPIEngine();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        IShareActionCallBack callBack = ActionQueue.INSTANCE.popQueue();
        // Any code other than OK and user cancel counts as an error and carries the SDK's error
        // text.
        if (baseResp.mErrCode == BaseResp.ErrCode.ERR_OK) {
            callBack.onComplete();
        } else if (baseResp.mErrCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callBack.onCancel();
        } else {
            callBack.onError(baseResp.mErrStr);
        }
    }
}
