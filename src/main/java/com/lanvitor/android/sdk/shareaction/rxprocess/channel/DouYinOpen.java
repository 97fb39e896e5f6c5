/*
 * Opens the Douyin app when its upstream Flowable emits one item, and the value emitted is not
 * used. The constructor registers a callback (WechatShareActionImp by default) in
 * ActionQueue.INSTANCE. onNext launches an Intent that carries only a custom-scheme URI. Any
 * failure goes to onError, which reports the failure as text to the callback and then removes the
 * queue entry.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;

import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;

import org.reactivestreams.Subscription;

/**
 * 跳转到抖音
 */

public class DouYinOpen implements FlowableSubscriber<Object> {

    private IShareActionCallBack mIShareActionCallBack;
    private ShareModel mShareModel;
    private Activity activity;

    public DouYinOpen(
            Activity activity,
            ShareModel model,
            IShareActionCallBack callBack) {
        this.activity = activity;
        this.mShareModel = model;
        this.mIShareActionCallBack = callBack == null ? new WechatShareActionImp() : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(@NonNull Subscription s) {
        s.request(1);
    }

    @Override
    public void onNext(Object objectBitmap) {
        try {
            Intent intent = new Intent();
            // No action or component is set, so Android resolves the target only by the URI. If
            // nothing handles it, startActivity throws and the catch below takes over.
            intent.setData(Uri.parse("snssdk1128://home"));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is routed through onError so that it is reported and the queue is
            // popped, the same path as an upstream error.
            onError(e);
        }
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
