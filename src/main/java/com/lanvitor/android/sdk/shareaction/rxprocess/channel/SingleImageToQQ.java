/*
 * Hands a single image path to QQShareActivity for a QQ share. The constructor queues a callback
 * (DefaultActionImp if none) in ActionQueue.INSTANCE, and onSubscribe requests one path. onNext
 * starts the activity with the path and the "qq:singleImage" protocol. Errors reach the callback
 * as text and pop the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * 单图分享
 */
public class SingleImageToQQ implements FlowableSubscriber<String> {

    private IShareActionCallBack mIShareActionCallBack;

    public SingleImageToQQ(
            IShareActionCallBack callBack){
        mIShareActionCallBack = callBack == null ? new DefaultActionImp() : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(Subscription s) {
        s.request(1);
    }

    @Override
    public void onNext(String path) {
        Intent intent = new Intent(ShareEngine.getContext(), QQShareActivity.class);
        // A non-Activity context requires NEW_TASK. CLEAR_TOP brings an existing QQShareActivity
        // forward instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("QQShareActivity.key_share_data", path);
        // This protocol value is what separates this class from SingleImageToQZone, which sends
        // the same extras with "qzone:singleImage".
        intent.putExtra("QQShareActivity.key_share_protocol", "qq:singleImage");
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
