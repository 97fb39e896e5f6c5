/*
 * Entry point the Douyin app returns to after a share: the Douyin API engine parses the intent and
 * calls onResp, and the activity closes at once. onResp takes one callback from ActionQueue and
 * chooses complete, cancel or error from the response.
 */
package com.belmera.project.douyinapi;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;

/**
 * 抖音回调实现类: hands the response the Douyin app returns to the callback queued first (a compat
 * callback gets the response itself), then closes.
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareEngine.getDouYinApiEngine(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        IShareActionCallBack callBack = ActionQueue.INSTANCE.popQueue();
        if (baseResp.isSuccess()) {
            // Compat callbacks get the whole response so they can read its fields; plain callbacks
            // only learn that it succeeded.
            if (callBack instanceof IShareActionCallbackCompat) {
                ((IShareActionCallbackCompat) callBack).onComplete(baseResp);
            } else {
                callBack.onComplete();
            }
        } else if (baseResp.isCancel()) {
            callBack.onCancel();
        } else {
            // A response that is neither a success nor a cancel is an error, reported with its
            // errorMsg.
            callBack.onError(baseResp.errorMsg);
        }
    }
}
