/*
 * Static entry point for statistics: each public call forwards to one shared StatAgent, an
 * UploadAgent created when the class loads, so events, page visits and user settings all reach the
 * same agent state. init registers the event and page plugins with UploadManager and sets the
 * device id as the user tag. hasInit reports true once the event plugin is registered. The public
 * interceptor is read by the agent before each entry is submitted, so callers can rewrite or drop
 * entries.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.dataupload.collect.InformationCollector;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;
import com.lanvitor.android.sdk.mobstat.lib.plugin.EventPlugin;
import com.lanvitor.android.sdk.mobstat.lib.plugin.PagePlugin;

import java.util.Map;

/**
 * 统计入口
 *
 */

@Instrumented
@NBSInstrumented
public class MobStat {

    public static final int PAGE_TYPE_ANDROID = 1;
    public static final int PAGE_TYPE_IOS = 2;
    public static final int PAGE_TYPE_RN = 3;
    public static final int PAGE_TYPE_H5 = 4;

    /**
     * One agent is shared by all static methods, so calls from anywhere in the app update the same
     * page track and user fields.
     */
    private static StatAgent sAgent = new UploadAgent();
    /**
     * UploadAgent reads this on every event and page submission; null means entries go out
     * unchanged.
     */
    public static Interceptor sInterceptor = null;

    @Deprecated
    public static void init (Context context, boolean beta) {
        init(context);
    }

    @Deprecated
    public static void init(Context context, int platform) {
        init(context);
    }

    /**
     * @param context Application 实例
     * @param platform 平台信息
     */
    public static void init(Context context, String platform) {
        // Plugin registration runs first, then the platform is stored on the agent.
        init(context);
        setPlatform(platform);
    }


    @Deprecated
    public static void init(Context context) {
        UploadManager.register(EventPlugin.get());
        UploadManager.register(PagePlugin.get());
        // The device id becomes the default user tag; a later setUserTag call replaces it.
        setUserTag(InformationCollector.getInstance().getDeviceId(context));
    }

    /**
     * 检查是否初始化
     */
    public static boolean hasInit() {
        // True only after init has registered EventPlugin; PagePlugin is not checked.
        return UploadManager.getCollectPluginByCode(EventPlugin.get().pluginCode()) != null;
    }

    /**
     * 上报事件
     */
    public static void onEvent(String id) {
        onEvent(id, null);
    }

    public static void onEvent(String id, Map<String,String> attributes) {
        sAgent.onEvent(id,attributes);
    }

    public static void onEventExpose(String id, Map<String,String> map, String exposeType) {
        sAgent.onEvent(id, map, exposeType);
    }

    public static void onPageEnd(String pageID, int pageType) {
        sAgent.onPageEnd(pageID, pageType);
    }

    public static void onPageStart(String pageID, int pageType) {
        sAgent.onPageStart(pageID, pageType);
    }

    public static void onPause(Context context) {
        // The activity's class name is used as the page id, so onResume and onPause of the same
        // activity pass the same id.
        onPageEnd(context.getClass().getName(),PAGE_TYPE_ANDROID);
    }

    public static void onResume(Context context) {
        onPageStart(context.getClass().getName(),PAGE_TYPE_ANDROID);
    }

    public static void onTrackPage(String pageID, int pageType, String action) {
        // Only the exact strings "begin" and "end" do anything; any other action, including null,
        // is ignored.
        if("begin".equals(action)) {
            onPageStart(pageID, pageType);
        } else if("end".equals(action)) {
            onPageEnd(pageID, pageType);
        }
    }

    public static void setExtraAttributes(Map<String, String> extraAttributes) {
        sAgent.setExtraAttributes(extraAttributes);
    }

    /**
     * 设置拦截器
     * @param sInterceptor 拦截器
     * @return  原来的拦截器
     */
    public static Interceptor setInterceptor(Interceptor sInterceptor) {
        // The previous interceptor is returned so a caller can restore or chain it.
        Interceptor tmp = MobStat.sInterceptor;
        MobStat.sInterceptor = sInterceptor;
        return tmp;
    }
    /**
     * 设置平台信息
     *
     * @param platform
     */
    public static void setPlatform(String platform) {
        sAgent.setPlatform(platform);
    }
    public static void setShopCode(String shopCode) {
        sAgent.setShopCode(shopCode);
    }
    public static void setUserId(String userId) {
        sAgent.setUserId(userId);
    }

    /**
     * 设置用户标签
     *
     * @param userTag 用户标签
     */
    public static void setUserTag(String userTag) {
        sAgent.setUserTag(userTag);
    }

    /**
     * 立即上传数据
     */
    public static void uploadData() {
        sAgent.uploadData();
    }

    /**
     * map参数兼容
     *
     */
    public static void onEvent(String eventType, String msg, String extra) {
        // extra is parsed as a JSON object of string values, e.g. {"a":"1"} becomes a map with
        // a=1. msg goes into the agent's event-type slot, so a non-empty msg becomes the entry's
        // event type.
        Map<String,String> map = (Map<String, String>) NBSGsonInstrumentation.fromJson(new Gson(), extra, new TypeToken<Map<String, String>>(){}.getType());
        sAgent.onEvent(eventType, map, msg);
    }


    /**
     * 拦截器
     */
    public interface Interceptor {

        /**
         * Return the entry to submit, possibly changed, or null to drop it; if this throws, the
         * unmodified entry is still submitted.
         */
        EventEntry onEvent(EventEntry entry);

        PageEntry onPageEvent(PageEntry entry);

    }

}
