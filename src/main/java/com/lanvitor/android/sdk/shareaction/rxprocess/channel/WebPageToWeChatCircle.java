/*
 * Shares a web page to the WeChat timeline. Link, title and summary come from the ShareModel given
 * at construction, and the thumbnail bytes come from the single ImageModel emitted upstream. The
 * constructor stores the caller's callback, or a WechatShareActionImp when null, and pushes it
 * onto the shared ActionQueue; onError reports the throwable's text and pops that queue. onNext
 * assembles a SendMessageToWX request and sends it through ShareEngine's WeChat API engine.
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
 * Description: 分享网页到微信朋友圈
 */
public class WebPageToWeChatCircle implements FlowableSubscriber<ImageModel> {

    /**
     * Read only in onNext, after the image arrives, so it must be non-null by then.
     */
    private ShareModel mShareModel;
    private IShareActionCallBack mIShareActionCallBack;

    public WebPageToWeChatCircle(ShareModel shareModel, IShareActionCallBack IShareActionCallBack) {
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
        // Only one item is requested, so onNext runs at most once and any later ImageModel is
        // never delivered.
        s.request(1L);
    }

    @Override
    public void onNext(ImageModel iconModel) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = mShareModel.getLinkUrl();

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        // The "circle" key is what separates these string checks from the chat variant, which
        // passes "wechat" for the same title and summary.
        msg.title = ShareStringUtil.checkCountOfCharacter(mShareModel.getTitle(), "circle", "title");
        msg.description = ShareStringUtil.checkCountOfCharacter(mShareModel.getSummary(), "circle", "summary");
        msg.thumbData = iconModel.getIconBytes();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeChatHelper.buildTransaction("webpage");
        req.message = msg;
        // Apart from the string keys, the timeline scene is the only difference from
        // WebPageToWeChatFriend.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        ShareEngine.getIWXAPIEngine().sendReq(req);
    }

    @Override
    public void onComplete() {

    }
}
