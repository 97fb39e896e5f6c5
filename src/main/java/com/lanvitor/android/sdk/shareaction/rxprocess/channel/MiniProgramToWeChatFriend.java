/*
 * Shares a WeChat mini program card to a chat. The constructor stores the ShareModel and queues a
 * callback (MiniProgramActionImp(false) if none). onNext combines the model's link, mini program
 * id, path, type, title and summary with the thumbnail bytes of the emitted ImageModel into one
 * request for the IWXAPI engine. Only one ImageModel is requested. Errors go to the callback as
 * text and pop the queue.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.MiniProgramActionImp;
import com.lanvitor.android.sdk.shareaction.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class MiniProgramToWeChatFriend implements FlowableSubscriber<ImageModel> {
    private IShareActionCallBack mIShareActionCallBack;
    private ShareModel mShareModel;

    //微信分享微型程序
    public MiniProgramToWeChatFriend(ShareModel model,IShareActionCallBack callBack){
        // The model must be non-null before onNext runs, because every card field is read from it
        // there.
        mShareModel = model;
        mIShareActionCallBack = callBack == null ? new MiniProgramActionImp(false) : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(Subscription s) {
        s.request(1);
    }

    @Override
    public void onNext(ImageModel imageModel) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = mShareModel.getLinkUrl();// 兼容低版本的网页链接
        miniProgramObj.userName = mShareModel.getMiniProgramOriginID();// 小程序原始id
        miniProgramObj.path = mShareModel.getMiniProgramPath();//小程序页面路径
        // The type is copied as-is from the model, so its allowed values are those
        // WXMiniProgramObject accepts.
        miniProgramObj.miniprogramType = mShareModel.getMiniProgramType();
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mShareModel.getTitle();
        msg.description = mShareModel.getSummary();

        // Only the icon bytes of the emitted ImageModel are used, and its image path is ignored.
        msg.thumbData = imageModel.getIconBytes();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "webpage" tag is used for the transaction id even though the payload is a mini
        // program object.
        req.transaction = WeChatHelper.buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ShareEngine.getIWXAPIEngine().sendReq(req);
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
