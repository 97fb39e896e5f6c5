/*
 * Shares a web page to a WeChat chat, built from the constructor's ShareModel plus the thumbnail
 * in the single ImageModel emitted upstream. Construction registers the given callback, or a
 * WechatShareActionImp when null, on the shared ActionQueue; onError reports the throwable's text
 * to it and pops the queue. Apart from the "wechat" string keys and the session scene, the flow
 * matches WebPageToWeChatCircle.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;
import com.lanvitor.android.sdk.shareaction.util.ShareStringUtil;
import com.lanvitor.android.sdk.shareaction.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * Description: 分享网页到微信聊天
 */
public class WebPageToWeChatFriend implements FlowableSubscriber<ImageModel> {

    /**
     * Supplies link, title and summary in onNext; it is not null-checked on the way in.
     */
    private ShareModel mShareModel;
    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToWeChatFriend(ShareModel shareModel, IShareActionCallBack IShareActionCallBack) {
        mShareModel = shareModel;
        if (IShareActionCallBack == null) {
            mIShareActionCallBack = new WechatShareActionImp();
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
        // Requesting one item means onNext runs at most once per subscription.
        s.request(1L);
    }

    @Override
    public void onNext(ImageModel iconModel) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = mShareModel.getLinkUrl();

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = ShareStringUtil.checkCountOfCharacter(mShareModel.getTitle(), "wechat", "title");
        msg.description = ShareStringUtil.checkCountOfCharacter(mShareModel.getSummary(), "wechat", "summary");
        // thumbData takes the raw icon bytes from upstream as they are; nothing here resizes them.
        msg.thumbData = iconModel.getIconBytes();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "webpage" tag builds the request's transaction string, which the WeChat SDK returns
        // in the matching response.
        req.transaction = WeChatHelper.buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession targets a chat, where the user picks the recipient inside WeChat.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        ShareEngine.getIWXAPIEngine().sendReq(req);
    }

    @Override
    public void onComplete() {

    }
}
