/*
 * Sends tracking events by routing an open request to the DataEmbedding route with a map of event
 * data. The map always carries typeId. When custom values are present, they are serialized into
 * one JSON string stored under vals. The three-argument overload builds that values map from a car
 * id and a share URL, then delegates to the two-argument form.
 */
package com.lanvitor.android.sdk.guidewindow.util;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * @params typeId 埋点事件唯一标识,vals 该typeId对应的自定义上报参数
 */
@Instrumented
@NBSInstrumented
public class BuryManager {
    /** 首页运营弹窗-点击参加按钮 */
    public static final String BURY_MSD_DIALOG_CONECT = "DIALOG-CONECT";

    /** 首页运营弹窗-点击关闭按钮 */
    public static final String BURY_MSD_DIALOG_CLOSE = "DIALOG-CLOSE";

    /** 首页运营弹窗-点击本月不在提醒按钮 */
    public static final String BURY_MSD_DIALOG_NOTIPS = "DIALOG-NOTIPS";

    /** 首页运营弹窗-点击查看分享次数 */
    public static final String BURY_MSD_DIALOG_NUMBER = "DIALOG-NUMBER";

    /** 授权引导- 点击提醒按钮 */
    public static final String BURY_MSD_ENTER_WINDOW_ALERT_CHECK = "MSD_ENTER_WINDOW_ALERT_CHECK";

    /** 小程序授权-点击提醒按钮 */
    public static final String BURY_MSD_ENTER_WINDOW_MINI_ALERT_CHECK = "MSD_ENTER_WINDOW_MINI_ALERT_CHECK";

    /** 授权引导- 点击下次再说按钮 */
    public static final String BURY_MSD_ENTER_WINDOW_NEXT_BTN = "MSD_ENTER_WINDOW_NEXT_BTN";

    /** 授权引导- 点击开始授权按钮 */
    public static final String BURY_MSD_ENTER_WINDOW_OPEN_BTN = "MSD_ENTER_WINDOW_OPEN_BTN";

    /** 授权引导- 提醒开启按钮 */
    public static final String BURY_MSD_ENTER_WINDOW_BIND_BTN = "MSD_ENTER_WINDOW_BIND_BTN";

    /** 授权引导- 取消提醒按钮 */
    public static final String BURY_MSD_ENTER_WINDOW_CANCAL_BTN = "MSD_ENTER_WINDOW_CANCAL_BTN";

    /**
     * vals may be null or empty, and in that case only typeId is sent.
     */
    public static void bury(String typeId, Map<String, String> vals) {
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("typeId", typeId);
        if (vals != null && !vals.isEmpty()) {
            // Reuses the shared Gson from GsonSingleton instead of building one per event.
            Gson gson = GsonSingleton.getGsonInstance();
            boolean isGson = gson instanceof Gson;
            String val = !isGson ? (!isGson ? gson.toJson(vals) : GsonInstrumentation.toJson(gson, vals))
                    : NBSGsonInstrumentation.toJson(gson, vals);
            eventData.put("vals", val);
        }
        // The application held in the SDK host info serves as the context for the route, and
        // eventData travels as the route params.
        Router.start(Sdk.getHostInfo().getApplication(), RouteIntent.createWithParams("DataEmbedding", "open", eventData));
    }

    /**
     * 埋点入口
     * @param typeId 事件Id
     * @param carId 车源id
     * @param reportUrl 分享链接
     */
    public static void bury(String typeId, String carId, String reportUrl) {
        // A null or empty typeId drops the event entirely, and nothing is routed.
        if (TextUtils.isEmpty(typeId)) {
            return;
        }
        // With neither value present, the event is sent with no vals entry at all.
        if (TextUtils.isEmpty(carId) && TextUtils.isEmpty(reportUrl)) {
            BuryManager.bury(typeId, null);
        } else {
            // Only non-empty values are added, so carId "12" with an empty reportUrl gives vals
            // {carId=12} alone.
            Map<String, String> vals = new HashMap<>();
            if (!TextUtils.isEmpty(carId)) {
                vals.put("carId", carId);
            }

            if (!TextUtils.isEmpty(reportUrl)) {
                // The URL is stored under the key shareUrl, not under the parameter's own name.
                vals.put("shareUrl", reportUrl);
            }
            BuryManager.bury(typeId, vals);
        }
    }

}
