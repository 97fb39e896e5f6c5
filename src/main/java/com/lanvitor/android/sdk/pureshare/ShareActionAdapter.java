/*
 * Chooses the IShareActionCallBack implementation for a share type. Chat and moments get the
 * WeChat adapter, SHARE_MINI_PROGRAM gets the mini-program adapter, and everything else gets the
 * default one. Each adapter receives the same type, model and result callback.
 */
package com.lanvitor.android.sdk.pureshare;

import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.adapter.DefaultShareActionAdapter;
import com.lanvitor.android.sdk.pureshare.adapter.MiniProShareActionAdapter;
import com.lanvitor.android.sdk.pureshare.adapter.WeChatShareActionAdapter;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

public class ShareActionAdapter {
    public static IShareActionCallBack getInstance(ShareOperationType shareOperationType,
                                                   ShareModel shareModel, IShareResultCallBack shareResultCallBack){
        // The check compares references, so only these exact constant instances match; another
        // ShareOperationType object with the same code falls through to the default adapter.
        if (shareOperationType == ShareOperationType.SHARE_CHAT ||
                shareOperationType == ShareOperationType.SHARE_CIRCLE) {
            return new WeChatShareActionAdapter(shareOperationType, shareModel, shareResultCallBack);
        }
        if (shareOperationType == ShareOperationType.SHARE_MINI_PROGRAM) {
            return new MiniProShareActionAdapter(shareOperationType, shareModel, true, shareResultCallBack);
        }
        // Every other type ends up here, including null.
        return new DefaultShareActionAdapter(shareOperationType, shareModel, shareResultCallBack);

    }
}
