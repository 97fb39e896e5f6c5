/*
 * Starts a QQ share of image-and-text content to QZone by handing the emitted ShareModel to
 * QQShareActivity. The constructor picks the caller's callback, or a DefaultActionImp when null,
 * and pushes it onto the shared ActionQueue; onError passes the throwable's text to that callback
 * and pops the queue. onSubscribe requests exactly one item, so at most one activity launch
 * happens per subscription, and onComplete does nothing.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * Description: 分享图文消息到qq空间
 */
public class WebPageToQZone implements FlowableSubscriber<ShareModel> {
    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToQZone(IShareActionCallBack IShareActionCallBack) {
        if (IShareActionCallBack == null) {
            mIShareActionCallBack = new DefaultActionImp();
        } else {
            mIShareActionCallBack = IShareActionCallBack;
        }
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }

    @Override
    public void onError(Throwable t) {
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(1L);
    }

    @Override
    public void onNext(ShareModel shareModel) {
        Intent intent = new Intent(ShareEngine.getContext(), QQShareActivity.class);
        // NEW_TASK is needed because the start comes from ShareEngine.getContext(), which need not
        // be an Activity; CLEAR_TOP brings an existing QQShareActivity in the task to the top
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("QQShareActivity.key_share_data", shareModel);
        intent.putExtra("QQShareActivity.key_share_protocol", "qzone:imageText");
        ShareEngine.getContext().startActivity(intent);
    }

    @Override
    public void onComplete() {

    }
}
