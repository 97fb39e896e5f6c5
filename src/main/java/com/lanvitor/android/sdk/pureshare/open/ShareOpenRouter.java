/*
 * Builds a share-panel configuration from loosely typed bridge arguments and shows the social
 * share window on the UI thread. The caller's strings are first normalized: the image format is
 * adjusted, and override fields replace the base URL, image and text. The values are then copied
 * onto a ShareConstructorParam.Builder, and the optional mini-program and control JSON are parsed
 * onto the same builder. ChannelsConverter and OperationsConverter fill in the visible entries.
 * The finished parameters go to ShareSocialWindowDelegate with a click listener that carries the
 * request code for result reporting.
 */
package com.lanvitor.android.sdk.pureshare.open;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.ShareSocialWindowDelegate;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;
import com.lanvitor.android.sdk.pureshare.open.converter.ChannelsConverter;
import com.lanvitor.android.sdk.pureshare.open.converter.OperationsConverter;
import com.lanvitor.android.sdk.pureshare.open.model.ControlModel;
import com.lanvitor.android.sdk.pureshare.open.model.MiniProgramData;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareClickListenerImp;
import com.lanvitor.android.sdk.pureshare.open.shareimp.ShareResultCallBackImp;
import com.lanvitor.android.sdk.pureshare.open.tool.MiniProgramPropsParser;
import com.lanvitor.android.sdk.pureshare.util.GsonSingleton;
import com.lanvitor.android.sdk.pureshare.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareOpenRouter {

    public static void openShareModule(
            final Activity context,
            final int requestCode,
            final Boolean isTitleHidden,
            final List<String> channels,
            final List<String> operations,
            final String title,
            final String content,
            final String desc,
            final String url,
            final String shareURLString,
            final String image,
            final String thumbURLString,
            final String shareImageURLString,
            final String carId,
            final String scene,
            final String carSeriseModel,
            final Integer carNum,
            final String platform,
            final String miniProgramProps,
            final String prefix,
            final String installmentParams,
            final String extraData,
            final String carType,
            final String minSalePrice,
            final String minInstallment,
            final String attr,
            final Boolean isSyncChannel,
            final String control,
            final String burySource,
            final Double dyStatusCode,
            final String jumpLink
    ) {
        // The content view is looked up before any thread switch because it is both the parent
        // handed to the share window and the view used to post the task to the main thread.
        View decor = context.getWindow().getDecorView();
        final View contentView = decor.findViewById( android.R.id.content);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String desUrl = url;
                String imgStr = image;

                // HEIC images get a JPEG conversion appended. The check is case-sensitive and
                // applies only to image, not to the thumbnail fields that may override it.
                // Example: a.HEIC becomes a.HEIC?x-oss-process=image/format,jpg, while
                // a.HEIC?x-oss-process=image/resize,w_100 becomes
                // a.HEIC?x-oss-process=image/resize,w_100/format,jpg; a URL already containing
                // /format,jpg stays unchanged.
                if ((!TextUtils.isEmpty(image) &&  image.contains(".HEIC"))) {
                    if (image.contains("?x-oss-process=image")) {
                        if (!image.contains("/format,jpg")) {
                            imgStr = imgStr + "/format,jpg";
                        }
                    } else {
                        if (!image.contains("/format,jpg")) {
                            imgStr = imgStr + "?x-oss-process=image/format,jpg";
                        }
                    }
                }

                String desContent = content;
                // Non-empty override fields win over the base values: shareURLString replaces url
                // and desc replaces content. Because shareImageURLString is checked after
                // thumbURLString, it wins when both are set.
                if (!TextUtils.isEmpty(shareURLString)) {
                    desUrl = shareURLString;
                }
                if (!TextUtils.isEmpty(thumbURLString)) {
                    imgStr = thumbURLString;
                }

                if (!TextUtils.isEmpty(shareImageURLString)) {
                    imgStr = shareImageURLString;
                }

                if (!TextUtils.isEmpty(desc)) {
                    desContent = desc;
                }


                // A null isTitleHidden shows the header, a null isSyncChannel counts as false, and
                // a null carNum becomes an empty string. Share type 0 is the starting value and is
                // replaced below when no link remains.
                ShareConstructorParam.Builder builder = new ShareConstructorParam.Builder()
                        .setShareType(0)
                        .hasHeader(isTitleHidden == null || !isTitleHidden.booleanValue())
                        .setAddChannel(true)
                        .setTitle(title)
                        .setContent(desContent)
                        .setImgUrl(imgStr)
                        .setUrl(desUrl)
                        .setCarId(carId)
                        .setScene(scene)
                        .setCarModelName(carSeriseModel)
                        .setShareCarNum(carNum != null ? Integer.toString(carNum.intValue()) : "")
                        .setSavePrice(prefix)
                        .setInstallmentParamsJson(installmentParams)
                        .setMinInstallment(minInstallment)
                        .setMinSalePrice(minSalePrice)
                        .setCarType(carType)
                        .setPlatform(platform)
                        .setExtraDataJson(extraData)
                        .setAttrJson(attr)
                        .setBurySource(burySource)
                        .setIsSyncChannel(isSyncChannel == null ? false : isSyncChannel.booleanValue())
                        .setDyStatusCode(StringUtils.convertToInt(dyStatusCode, 0))
                        .setJumpLink(jumpLink);

                // 如果分享链接为空则使用样式分享
                if (TextUtils.isEmpty(desUrl)) {
                    // With no link left after the overrides, share type 1 is chosen and the
                    // header, copy-link and preview entries are turned off, replacing the
                    // hasHeader value set above.
                    builder = builder.setShareType(1)
                            .hasHeader(false)
                            .hasCopyLink(false)
                            .hasPreview(false);
                }

                MiniProgramData miniProgramData = null;
                if (!TextUtils.isEmpty(miniProgramProps)) {
                    // The parsed props are kept in two forms: a MiniProgramModel holding the
                    // display fields and the raw MiniProgramData, which is read again later for
                    // the binding flag.
                    miniProgramData = MiniProgramPropsParser.safeParse(miniProgramProps);
                    MiniProgramModel miniProgramModel = new MiniProgramModel();
                    miniProgramModel.setTitle(miniProgramData.miniTitle);
                    miniProgramModel.setDescription(miniProgramData.miniDesc);
                    miniProgramModel.setImgUrl(miniProgramData.hdImageURLString);
                    miniProgramModel.setWebpageUrl(miniProgramData.miniURLString);
                    miniProgramModel.setUserName(miniProgramData.userName);
                    miniProgramModel.setPath(miniProgramData.path);
                    miniProgramModel.setMiniProgramTest(miniProgramData.miniProgramTest);

                    builder.setMiniProgramModel(miniProgramModel);
                    builder.setMiniProgramData(miniProgramData);
                }


                if (!TextUtils.isEmpty(control)) {
                    Gson agcGson = GsonSingleton.getGsonInstance();
                    Type agcType = new TypeToken<Map<String, ControlModel>>() {}.getType();
                    // The control string must be a JSON object whose values map onto ControlModel.
                    // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught
                    // here.
                    Map<String, ControlModel> agcModel = agcGson.fromJson(control, agcType);
                    builder.setControl(agcModel);
                }

                // Channel conversion runs after the link-based settings, so a null channel list
                // switches copy link and preview off whatever the link is.
                ChannelsConverter.convert(builder, channels, miniProgramProps);
                // Without any image the operations list is replaced by an empty one, so the
                // more-operations row gets no entries whatever operations contained.
                if (TextUtils.isEmpty(imgStr)) {
                    OperationsConverter.convert(builder, new ArrayList<>(), carId);
                } else {
                    OperationsConverter.convert(builder, operations, carId);
                }
                boolean isMiniAppBinded = false;
                if (miniProgramData != null) {
                    isMiniAppBinded = miniProgramData.isMiniAppBinded() ? true : false;
                }
                // The request code travels inside ShareResultCallBackImp, which the click listener
                // wraps together with the binding flag; the flag stays false when no mini-program
                // props were given.
                ShareSocialWindowDelegate.getShareSocialInstance(context,contentView,
                        builder.build(), new ShareClickListenerImp(isMiniAppBinded,new ShareResultCallBackImp(requestCode)))
                        .show();
           }
        };
        // Calls from a background thread are posted to the content view's queue, so the window is
        // created on the main thread. On the main thread it is shown synchronously before this
        // method returns.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            contentView.post(task);
        } else {
            task.run();
        }

    }
}
