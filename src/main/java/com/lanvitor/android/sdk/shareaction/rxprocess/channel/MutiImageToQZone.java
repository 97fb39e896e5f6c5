/*
 * Starts QQShareActivity to post several images to QZone. The constructor queues a callback
 * (DefaultActionImp if none), and onSubscribe requests one list of image paths. onNext forwards
 * that list with the "qzone:mutilImages" protocol string. The share itself happens inside
 * QQShareActivity, not in this class.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.activity.QQShareActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

/**
 * 多图分享
 */
public class MutiImageToQZone  implements FlowableSubscriber<ArrayList<String>> {

    private IShareActionCallBack mIShareActionCallBack;

    public MutiImageToQZone(
            IShareActionCallBack callBack){
        mIShareActionCallBack = callBack == null ? new DefaultActionImp() : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(Subscription s) {
        s.request(1);
    }

    @Override
    public void onNext(ArrayList<String> list) {
        Intent intent = new Intent(ShareEngine.getContext(), QQShareActivity.class);
        // NEW_TASK is needed because the start uses ShareEngine's context rather than an Activity.
        // CLEAR_TOP reuses an existing QQShareActivity and finishes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The extra takes an ArrayList because putStringArrayListExtra requires one, so a plain
        // List would not fit. The same two keys appear in the other QQ classes.
        intent.putStringArrayListExtra("QQShareActivity.key_share_data", list);
        intent.putExtra("QQShareActivity.key_share_protocol", "qzone:mutilImages");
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
