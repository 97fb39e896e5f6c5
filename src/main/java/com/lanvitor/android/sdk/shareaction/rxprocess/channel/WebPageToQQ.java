/*
 * Opens QQShareActivity to share a web page with title and image to QQ. The constructor queues a
 * callback (DefaultActionImp if none), and onSubscribe requests one ShareModel. onNext passes the
 * whole model along with the "qq:imageText" protocol. Errors are reported to the callback as text
 * and pop the queue.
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
 * 网页分享（图文）
 */
public class WebPageToQQ implements FlowableSubscriber<ShareModel> {

    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToQQ(
            IShareActionCallBack callBack){
        mIShareActionCallBack = callBack == null ? new DefaultActionImp() : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(Subscription s) {
        s.request(1);
    }

    @Override
    public void onNext(ShareModel model) {
        Intent intent = new Intent(ShareEngine.getContext(), QQShareActivity.class);
        // NEW_TASK is required when starting from ShareEngine's context. CLEAR_TOP reuses an
        // existing QQShareActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // This putExtra overload compiles only because ShareModel is Parcelable or Serializable,
        // so the entire model is sent as one extra.
        intent.putExtra("QQShareActivity.key_share_data", model);
        intent.putExtra("QQShareActivity.key_share_protocol", "qq:imageText");
        ShareEngine.getContext().startActivity(intent);
    }

    @Override
    public void onError(Throwable t) {
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onComplete() {

    }
}
