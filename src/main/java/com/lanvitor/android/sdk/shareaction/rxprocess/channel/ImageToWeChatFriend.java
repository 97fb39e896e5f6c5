/*
 * Shares one local image to a WeChat chat. The constructor queues a callback (WechatShareActionImp
 * if none) in ActionQueue.INSTANCE, and onSubscribe requests one ImageModel. onNext wraps its path
 * and icon bytes in a WeChat image message and sends it through the IWXAPI engine from
 * ShareEngine. An upstream error is passed to the callback as a string and pops the queue, and
 * onComplete does nothing.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess.channel;

import android.graphics.Bitmap;
import android.os.Build;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;
import com.lanvitor.android.sdk.shareaction.util.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

@NBSInstrumented
public class ImageToWeChatFriend implements FlowableSubscriber<ImageModel> {

    private IShareActionCallBack mIShareActionCallBack;

    public ImageToWeChatFriend(IShareActionCallBack callBack){
        mIShareActionCallBack = callBack == null ? new WechatShareActionImp() : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(Subscription s) {
        // Requesting one item limits this subscriber to a single share.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel imageModel) {
        WXImageObject imgObj = null;
        // On API 29 and above the image travels as decoded bitmap data. Below that, WXImageObject
        // only gets the file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imageModel.getImagePath());
            imgObj = new WXImageObject(bitmap);
        } else {
            imgObj = new WXImageObject();
            imgObj.imagePath = imageModel.getImagePath();
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // Thumbnail bytes come from the same ImageModel as the image.
        msg.thumbData = imageModel.getIconBytes();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeChatHelper.buildTransaction("img");
        req.message = msg;
        // WXSceneSession sends to a chat rather than Moments, and this is the only difference from
        // ImageToWeChatCircle.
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
