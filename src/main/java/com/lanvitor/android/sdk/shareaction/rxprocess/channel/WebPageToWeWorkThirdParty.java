/*
 * Shares a link to the enterprise WeChat app through Android's send intent. The constructor
 * registers the caller's callback, or a DefaultActionImp when null, on the shared ActionQueue, and
 * onError reports the throwable's text and pops that queue. onSubscribe requests one ShareModel;
 * its link URL alone becomes plain text in an ACTION_SEND intent limited to the com.tencent.wework
 * package and wrapped in a chooser titled 分享.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.content.Intent;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * Description: 企业微信第三方分享
 */
public class WebPageToWeWorkThirdParty implements FlowableSubscriber<ShareModel> {

    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToWeWorkThirdParty(IShareActionCallBack IShareActionCallBack) {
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
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // setPackage restricts resolution to that one app, so the chooser lists only share targets
        // inside it.
        sendIntent.setPackage("com.tencent.wework");
        // Title and summary are not sent; the receiving app gets only the URL string.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareModel.getLinkUrl());
        // The chooser is started from ShareEngine.getContext() with the NEW_TASK flag added.
        Intent chooser = Intent.createChooser(sendIntent, "分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShareEngine.getContext().startActivity(chooser);
    }

    @Override
    public void onComplete() {

    }
}
