/*
 * Static handlers for share actions. Copy-link puts the share URL on the clipboard and shows a
 * toast. The timeline, session and mini-program handlers pass every entry of the params map as
 * arguments of an IntellijCall to the "WechatSharer" route. The followers-group handler opens the
 * bean's jumpLink through the "webv" route with the link and the description. The boolean handlers
 * return true once the call is made and false if it throws.
 */
package com.lanvitor.basic.platform.marketing.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class FunctionProvider {

    /**
     * The "attr" value must be a JSON object string and is parsed with Gson into a map; when the
     * key is absent, a new empty map is returned.
     */
    private static Map<String, Object> getAttrs(Map<String, Object> params) {

        if (params.containsKey("attr")) {

            String extAttrJson = (String) params.get("attr");
            return NBSGsonInstrumentation.fromJson(new Gson(), extAttrJson, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return new HashMap<>();
    }

    /**
     * 复制链接
     */
    public static boolean onCopyLink(Context context, Map<String, Object> params) {
        Map<String, Object> attrs = getAttrs(params);
        // The URL is turned into text with + "", so a missing value becomes the string "null".
        attrs.put("shareUrl", params.get("shareURLString") + "");
        // Returns false without touching the clipboard when "shareURLString" is absent or the
        // clipboard service is missing.
        if (params.containsKey("shareURLString")) {
            String shareURLString = params.get("shareURLString") + "";
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return false;
            }

            ClipData data = ClipData.newPlainText("链接", shareURLString);
            cm.setPrimaryClip(data);
            SCToast.toast(context, "", "链接已复制到剪切板", Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * 保存分享
     */
    public static void onSaveToShare(Context context, Map<String, Object> params) {
        Map<String, Object> attrs = getAttrs(params);
        attrs.put("shareUrl", params.get("shareURLString"));

    }

    /**
     * 抖音群聊
     */
    public static void onShareToDouYinFollowersGroup(Context context, DouYinStatusBean bean, Map<String, Object> params) {
        try {
            Map<String, Object> data = new HashMap<>();

            // A missing URL or description is sent as "" rather than null, and the type is always
            // "themic".
            data.put("link", params.get("shareURLString") == null ? "" : params.get("shareURLString"));
            data.put("context", params.get("desc") != null ? params.get("desc") : "");
            data.put("type", "themic");
            // The bean must not be null; a null bean throws on jumpLink, which is caught and
            // printed below.
            IntellijCall.create("webv", "open")
                    .put("url", bean.jumpLink)
                    .put("data", data)
                    .call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享到朋友圈
     */
    public static boolean onShareToMoment(Context context, Map<String, Object> params, String action) {
        try {
            {
                Map<String, Object> attrs = getAttrs(params);
                attrs.put("shareUrl", params.get("shareURLString") + "");
                // The URL is turned into a String in the caller's own map before the whole map is
                // passed on, so a null value is sent as "null".
                params.put("shareURLString", params.get("shareURLString") + "");
                putParams(IntellijCall.create("WechatSharer", "shareToTimeline"), params)
                        .call(context);
                // True only means the route call returned without throwing.
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 分享给微信好友
     */
    public static boolean onShareToWeChat(Context context, Map<String, Object> params, String action) {
        try {
            {
                Map<String, Object> attrs = getAttrs(params);
                attrs.put("shareUrl", params.get("shareURLString") + "");
                params.put("shareURLString", params.get("shareURLString") + "");
                // Same flow as onShareToMoment, but it calls the "shareToSession" action.
                putParams(IntellijCall.create("WechatSharer", "shareToSession"), params)
                        .call(context);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean onShareToWeChatMini(Context context, Map<String, Object> params) {
        try {
            {
                // The params are passed on unchanged here, with no String conversion of the URL.
                putParams(IntellijCall.create("WechatSharer", "shareToMimiProgram"), params)
                        .call(context);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every key is copied as it is, including "attr" and entries with null values.
     */
    private static IntellijCall putParams(IntellijCall call, Map<String, Object> params) {
        for (String key : params.keySet()) {
            call.put(key, params.get(key));
        }
        return call;
    }


}
