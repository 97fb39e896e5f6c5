/*
 * Hands each share callback to AbsShareClickListenerImp, using the result callback given at
 * construction. On the QZone path it first passes the container's current ShareConstructorParam,
 * which already holds any title edits made in the popup, to a private step, and then delegates.
 */
package com.lanvitor.android.sdk.pureshare;

import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

/**
 * 分享真实点击事件处理
 */
public final class ShareClickRealImp extends AbsShareClickListenerImp {

    public ShareClickRealImp(IShareResultCallBack callBack) {
        super(callBack);
    }

    @Override
    public boolean onDefinedType(ShareCarViewContainer shareCarViewContainer, ShareOperationType operationType) {
        return super.onDefinedType(shareCarViewContainer, operationType);
    }

    @Override
    public boolean onPreviewLink(ShareCarViewContainer shareCarViewContainer) {
        return super.onPreviewLink(shareCarViewContainer);
    }


    @Override
    public boolean onShareQZone(ShareCarViewContainer shareCarViewContainer) {
        // getParam returns the container's live param, so this step sees the latest edited title.
        doSomething(shareCarViewContainer.getParam());
        return super.onShareQZone(shareCarViewContainer);
    }

    private void doSomething(ShareConstructorParam param) {
    }

}
