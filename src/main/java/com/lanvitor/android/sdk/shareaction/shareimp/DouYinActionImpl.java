/*
 * Result handler whose callbacks, including the onComplete overload taking a BaseReq, all do
 * nothing, so none of the toasts from DefaultActionImp appear.
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;

/**
 * 抖音自定义的结果处理
 */
public class DouYinActionImpl extends DefaultActionImp implements IShareActionCallbackCompat<BaseReq>{

    @Override
    public void onComplete(BaseReq arguments) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onCancel() {
    }
}
