/*
 * Starts a Douyin authorization when its upstream Flowable emits. The constructor picks a callback
 * (DouYinActionImpl if none is given) and registers it in ActionQueue.INSTANCE. onSubscribe asks
 * for one item, and onNext builds the request and sends it through the engine built from the
 * stored Activity. The emitted value itself is ignored and serves only as the trigger.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DouYinActionImpl;

import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;

import org.reactivestreams.Subscription;

public class DouYinAuth implements FlowableSubscriber<Object> {

    private IShareActionCallbackCompat mIShareActionCallBack;
    private ShareModel mShareModel;
    private Activity activity;

    public DouYinAuth(
            Activity activity,
            ShareModel model,
            IShareActionCallbackCompat callBack) {
        this.activity = activity;
        this.mShareModel = model;
        // A null callback is replaced, so this class never puts null into the queue.
        this.mIShareActionCallBack = callBack == null ? new DouYinActionImpl() : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(@NonNull Subscription s) {
        // Only one item is requested, so one emission produces exactly one authorize call and
        // later items are not delivered.
        s.request(1);
    }

    @Override
    public void onNext(Object o) {
        //发起授权请求
        Authorization.Request request = new Authorization.Request ();
        // All requested permission scopes go in one comma-separated string.
        request.scope = "user_info,mobile,fans.list,video.data,video.list,video.comment,enterprise.data,enterprise.im,item.comment,data.external.user,im,data.external.item";
        ShareEngine.getDouYinApiEngine(activity).authorize(request);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
