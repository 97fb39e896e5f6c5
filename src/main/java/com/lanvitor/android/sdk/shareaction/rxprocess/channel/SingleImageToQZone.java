/*
 * Hands a single image path to QQShareActivity for a QZone post. The constructor queues a callback
 * (DefaultActionImp if none), and onSubscribe requests one path. onNext starts the activity with
 * that path and "qzone:singleImage". Upstream errors are reported to the callback and pop the
 * queue.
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

public class SingleImageToQZone implements FlowableSubscriber<String> {

    private IShareActionCallBack mIShareActionCallBack;

    public SingleImageToQZone(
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
        // The application-level context from ShareEngine needs NEW_TASK to start an activity.
        // CLEAR_TOP reuses an existing QQShareActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("QQShareActivity.key_share_data", path);
        // This protocol value is the only difference from SingleImageToQQ.
        intent.putExtra("QQShareActivity.key_share_protocol", "qzone:singleImage");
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
