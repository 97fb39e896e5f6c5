/*
 * Shares one local image to WeChat Moments. The constructor queues a callback
 * (WechatShareActionImp by default) in ActionQueue.INSTANCE, and onSubscribe requests a single
 * ImageModel. onNext turns its image path and icon bytes into a WeChat image message and hands it
 * to the shared IWXAPI engine. Upstream errors are reported to the callback as text and pop the
 * queue, and completion does nothing.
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
public class ImageToWeChatCircle implements FlowableSubscriber<ImageModel> {

    private IShareActionCallBack mIShareActionCallBack;

    public ImageToWeChatCircle(IShareActionCallBack callBack){
        this.mIShareActionCallBack = callBack == null ? new WechatShareActionImp() : callBack;
        ActionQueue.INSTANCE.inQueue(mIShareActionCallBack);
    }


    @Override
    public void onSubscribe(Subscription s) {
        // One request means one ImageModel, so one share.
        s.request(1);
    }

    @Override
    public void onNext(ImageModel imageModel) {
        WXImageObject imgObj = null;
        // From Android 10 (API 29) the file is decoded here and passed as bitmap data. On older
        // versions only the file path is set on the image object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imageModel.getImagePath());
            imgObj = new WXImageObject(bitmap);
        } else {
            imgObj = new WXImageObject();
            imgObj.imagePath = imageModel.getImagePath();
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The icon bytes become the message thumbnail, separate from the full image above.
        msg.thumbData = imageModel.getIconBytes();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is built by WeChatHelper from the "img" tag.
        req.transaction = WeChatHelper.buildTransaction("img");
        req.message = msg;
        // WXSceneTimeline targets Moments. ImageToWeChatFriend is identical except for this scene.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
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
