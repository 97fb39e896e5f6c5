/*
 * Receives WeChat's callback intents: each creating or new intent goes to the shared IWXAPI, which
 * calls onReq or onResp back on this activity. Each response takes the oldest queued share
 * callback from ActionQueue and reports success, cancel or error to it, so callbacks are matched
 * to responses in queue order. Every path ends by finishing the screen.
 */
package com.lanvitor.android.sdk.shareaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's result screen: hands the result WeChat returns to the share callback queued first.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent returns the newest intent, not the one that first created the
        // activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        IWXAPI api = ShareEngine.getIWXAPIEngine();
        // With no API instance, or with an intent the API does not accept, nothing will call back,
        // so the screen closes at once.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        IShareActionCallBack callBack = ActionQueue.INSTANCE.popQueue();
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            callBack.onComplete();
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callBack.onCancel();
        } else {
            callBack.onError(baseResp.errStr);
        }
        finish();
    }
}
