/*
 * Shares a web page to DingTalk. The constructor queues a callback (DefaultActionImp if none) in
 * ActionQueue.INSTANCE, and onSubscribe requests one ShareModel. onNext wraps that model's link in
 * a webpage message and adds its title, summary and icon URL. It then sends the request through
 * the DingTalk API engine from ShareEngine. An upstream error goes to the callback as text and
 * pops the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.DefaultActionImp;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class WebPageToDingDing implements FlowableSubscriber<ShareModel> {

    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToDingDing(
                     IShareActionCallBack callBack){
        mIShareActionCallBack = callBack == null ? new DefaultActionImp() : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(Subscription s) {
        s.request(1);
    }

    @Override
    public void onNext(ShareModel shareModel) {
        DDWebpageMessage webPageMsg = new DDWebpageMessage();
        // The link comes from the emitted model, not from a model stored at construction.
        webPageMsg.mUrl = shareModel.getLinkUrl();

        DDMediaMessage webPageMediaMsg = new DDMediaMessage();
        webPageMediaMsg.mMediaObject = webPageMsg;
        webPageMediaMsg.mTitle = shareModel.getTitle();
        webPageMediaMsg.mContent = shareModel.getSummary();
        // The icon is given by URL here, whereas the WeChat classes pass thumbnail bytes.
        webPageMediaMsg.mThumbUrl = shareModel.getIconUrl();

        SendMessageToDD.Req request = new SendMessageToDD.Req();
        request.mMediaMessage = webPageMediaMsg;
        // No scene or transaction is set. The request carries only the media message.
        ShareEngine.getIDDAPIEngine().sendReq(request);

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
