/*
 * Offers the same share-panel entry point as ShareOpenRouter under a separate class name,
 * forwarding every argument unchanged and in the same order, with no logic of its own.
 */
package com.lanvitor.android.sdk.pureshare.open;

import android.app.Activity;

import java.util.List;

public class TabShareOpenRouter {

    /**
     * The effective rules come from ShareOpenRouter: a non-empty desc replaces content and a
     * non-empty shareURLString replaces url. image is used only when neither thumbnail field is
     * set. An empty link after these overrides switches the panel to share type 1 without header,
     * copy link or preview.
     */
    public static void openShareModule(
        final Activity activity,
        final int requestCode,
        //是否隐藏标题栏
        final Boolean isTitleHidden,
        //渠道类型
        final List<String> channels,
        //功能类型
        final List<String> operations,
        //标题
        final String title,
        //内容
        final String content,
        //内容
        final String desc,
        //连接地址
        final String url,
        //分享链接
        final String shareURLString,
        //缩略图链接(**不是**必须)
        final String image,
        //缩略图
        final String thumbURLString,
        //高清图链接,如果只要给个链接直接填写这个，不用填写thumbURLString且会优先取此值(**不是**必须)
        final String shareImageURLString,
        //车源号(**不是**必须)
        final String carId,
        //分享场景(**不是**必须)
        final String scene,
        //车型名(**不是**必须)
        final String carSeriesModel,
        //分享车辆数(**不是**必须)
        final Integer carNum,
        //分享平台
        final String platform,
        //微信小程序参数(**不是**必须)
        final String miniProgramProps,
        //省钱
        final String prefix,
        //分期
        final String installmentParams,
        //透传参数
        final String extraData,
        //车类型
        final String carType,
        //最低售价
        final String minSalePrice,
        //最低分期
        final String minInstallment,
        //必选参数，例如:{\"buryUserType\": 1, \"mediaId\": 1, \"appCode\": \"tabloid\", \"columnId\": 1, \"blockId\": \"11001\", \"tenantId\": 1,\"attributeName\": \"id\", \"shareAppCode\": \"22\", \"attributeContent\": \"99999\"}
        final String attr,
        //是否跟新渠道，传了才会走新的渠道
        final Boolean isSyncChannel,
        //渠道白名单参数(**不是**必须),
        final String control,
        //埋点来源
        final String burySource,
        //抖音分享状态码
        final Double dyStatusCode,
        //抖音分享跳转链接
        final String jumpLink) {

        // carSeriesModel is passed into the parameter spelled carSeriseModel. No value is
        // converted or checked at this level, so null handling and the main-thread switch both
        // happen inside ShareOpenRouter.
        ShareOpenRouter.openShareModule(
            activity,
            requestCode,
            isTitleHidden,
            channels,
            operations,
            title,
            content,
            desc,
            url,
            shareURLString,
            image,
            thumbURLString,
            shareImageURLString,
            carId,
            scene,
            carSeriesModel,
            carNum,
            platform,
            miniProgramProps,
            prefix,
            installmentParams,
            extraData,
            carType,
            minSalePrice,
            minInstallment,
            attr,
            isSyncChannel,
            control,
            burySource,
            dyStatusCode,
            jumpLink
        );

    }
}
