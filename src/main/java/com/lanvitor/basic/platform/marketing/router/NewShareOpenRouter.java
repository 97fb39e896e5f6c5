/*
 * Turns loose share arguments into a ShareParams object, stores it in the
 * MarketingShareDataManager singleton and starts MartketingShareActivity. The intent carries no
 * extras, so the parameters travel only through the manager. For that reason the manager has to be
 * initialised before the activity is started.
 */
package com.lanvitor.basic.platform.marketing.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.basic.platform.marketing.common.ShareParams;
import com.lanvitor.basic.platform.marketing.ui.MartketingShareActivity;
import com.lanvitor.basic.platform.marketing.utils.MarketingShareDataManager;
import com.lanvitor.basic.platform.markting.common.ParamsName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 新路由分享界面
 */

@Instrumented
@NBSInstrumented
public class NewShareOpenRouter {

    /**
     * <p>
     * 0、带上carIds + carId + posterTemplateId 开启漫宣帮卖管理模块
     * 1、带上carIds/carId 开启车辆详情分享
     * 2、不带carIds/carId 开启非车分享
     */
    public static void openShareModule(Activity activity,
                                       int requestCode,
                                       List<String> channels,
                                       String defaultOperation,
                                       String title,
                                       String desc,
                                       String shareUrl,
                                       String thumbUrl,
                                       String path,
                                       String extraData,
                                       String attr,
                                       String control,
                                       String channelConfigure,
                                       String scene,
                                       List<String> carIds,
                                       String carId,
                                       String posterTemplateId) {

        ShareParams.Builder builder = new ShareParams.Builder();
        builder.setDefault();

        // Each optional string below is added only when it is non-empty, so null and "" are
        // treated alike and this method does not set the key.
        if (!TextUtils.isEmpty(title)) {
            builder.addParams(ParamsName.TITLE, title);
        }

        if (!TextUtils.isEmpty(shareUrl)) {
            builder.addParams("shareURLString", shareUrl);
        }

        if (!TextUtils.isEmpty(desc)) {
            builder.addParams("desc", desc);
        }
        if (!TextUtils.isEmpty(thumbUrl)) {
            builder.addParams("thumbURLString", thumbUrl);
        }

        if (!TextUtils.isEmpty(extraData)) {
            builder.addParams("extraData", extraData);
        }

        if (!TextUtils.isEmpty(attr)) {
            builder.addParams("attr", attr);
        }

        if (!TextUtils.isEmpty(control)) {
            builder.addParams("control", control);
        }

        if (!TextUtils.isEmpty(defaultOperation)) {
            builder.addParams(ParamsName.DEFAULT_OPERATION, defaultOperation);
        }

        // Channels is a list, so it gets a null-or-empty check; an empty list adds nothing.
        if (channels != null && channels.size() != 0) {
            builder.addParams(ParamsName.SHARE_CHANNELS, channels);
        }

        if (!TextUtils.isEmpty(channelConfigure)) {
            builder.addParams(ParamsName.CHANNEL_CONFIGURE, channelConfigure);
        }

        if (!TextUtils.isEmpty(scene)) {
            builder.addParams("scene", scene);
        }

        // carIds takes priority over carId: the list is used whenever it is non-empty, and carId
        // is then ignored. Otherwise a non-empty carId is wrapped in a one-element list, so the
        // carIds key holds a list in both cases.
        if (carIds != null && carIds.size() != 0) {
            // 最多取前 50 个车辆 id
            if (carIds.size() > 50) {
                // The ids are copied into a new ArrayList because subList is only a view on the
                // caller's list; for example, 80 ids keep only indices 0 to 49.
                carIds = new ArrayList<>(carIds.subList(0, 50));
            }
            builder.addParams("carIds", carIds);
        } else if (!TextUtils.isEmpty(carId)) {
            List<String> carIdList = new ArrayList<>();
            carIdList.add(carId);
            builder.addParams("carIds", carIdList);
        }

        // control is added twice: once above as the raw JSON string, and here parsed into a map of
        // ShareParams.ControlModel keyed by the JSON object's keys. Malformed JSON makes Gson
        // throw before the screen opens.
        if (!TextUtils.isEmpty(control)) {
            Type type = new TypeToken<Map<String, ShareParams.ControlModel>>() {
            }.getType();
            Map<String, ShareParams.ControlModel> controlModelMap =
                    (Map<String, ShareParams.ControlModel>) NBSGsonInstrumentation.fromJson(new Gson(), control, type);
            builder.setControl(controlModelMap);
        }

        if (!TextUtils.isEmpty(posterTemplateId)) {
            builder.addParams("posterTemplateId", posterTemplateId);
        }


        // Must run before startActivity, since the manager is the only route by which the
        // parameters reach the activity.
        MarketingShareDataManager.getInstance().init(builder.build());
        Intent intent = new Intent(activity, MartketingShareActivity.class);
        activity.startActivity(intent);
    }
}
