/*
 * Sends a plain-text WeChat message to a chat. The constructor keeps the ShareModel and queues a
 * callback (WechatShareActionImp if none). onNext runs on whichever single item arrives, ignores
 * that item, and sends the model's title through the IWXAPI engine. Errors are passed to the
 * callback as strings and pop the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;
import com.lanvitor.android.sdk.shareaction.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class TextWeChatFriend implements FlowableSubscriber<Object> {

    private IShareActionCallBack mIShareActionCallBack;
    private ShareModel mShareModel;

    public TextWeChatFriend(ShareModel model,IShareActionCallBack callBack){
        // The model must be non-null before onNext, since the title is read from it there.
        mShareModel = model;
        mIShareActionCallBack = callBack == null ? new WechatShareActionImp() : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }

    @Override
    public void onError(Throwable t) {
        mIShareActionCallBack.onError(t.toString());
        ActionQueue.INSTANCE.popQueue();
    }

    @Override
    public void onNext(Object o) {
        WXTextObject textObj = new WXTextObject();
        // The title is used as both the text and the description, while the summary and link are
        // not used.
        textObj.text = mShareModel.getTitle();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = mShareModel.getTitle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is built from the "text" tag.
        req.transaction = WeChatHelper.buildTransaction("text");
        req.message = msg;
        // WXSceneSession targets a chat rather than Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ShareEngine.getIWXAPIEngine().sendReq(req);
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(1);
    }

    @Override
    public void onComplete() {

    }
}
