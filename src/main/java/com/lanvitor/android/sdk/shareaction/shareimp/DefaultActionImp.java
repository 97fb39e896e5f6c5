/*
 * Default share result handler: each callback shows a short SCToast, using the context from
 * ShareEngine, saying the share was cancelled, succeeded or failed. Nothing is shown when that
 * context is null.
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.widget.toast.SCToast;

public class DefaultActionImp implements IShareActionCallBack {
    @Override
    public void onCancel() {
        if (ShareEngine.getContext() != null) {
            SCToast.toast(ShareEngine.getContext(), "", "取消分享", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onComplete() {
        if (ShareEngine.getContext() != null) {
            SCToast.toast(ShareEngine.getContext(), "success", "分享成功", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(String msg) {
        // The msg argument is not shown, so every failure gets the same text.
        if (ShareEngine.getContext() != null) {
            SCToast.toast(ShareEngine.getContext(), "", "分享失败", Toast.LENGTH_SHORT);
        }
    }
}
