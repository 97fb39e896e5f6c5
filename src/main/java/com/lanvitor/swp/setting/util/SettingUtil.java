/*
 * Wraps cross-module requests made through IntellijCall, each named by a module and an action with
 * string-keyed parameters, for analytics, account, navigation, crash data, browser and work-number
 * lookups, plus a toast that uses the context stored in SettingSdk's config.
 */
package com.lanvitor.swp.setting.util;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.swp.setting.SettingSdk;

import java.util.Map;

public class SettingUtil {


    /**
     * 添加埋点
     *
     * @param typeId 埋点类型
     */
    public static void addBury(String typeId) {
        // A null data map is passed through as the vals parameter.
        addBury(typeId, null);
    }

    public static void addBury(String typeId, @Nullable Map<String, String> data) {
        IntellijCall.create("DataEmbedding", "open").put("typeId", typeId).put("vals", data).call();
    }

    public static boolean isLogin() {
        return (Boolean) (IntellijCall.create("account", "isLogin")
                .call());
    }

    public static void exitAccount(Context activity) {
        // Empty name and password are sent when the caller has none.
        exitAccount(activity, "", "");
    }

    public static void exitAccount(Context activity, String name, String pwd) {
        IntellijCall.create("account", "exit")
                .put("name", name)
                .put("pwd", pwd).call(activity);
    }

    public static void goMain(Context context) {
        // Opens the main page at position 0 with FLAG_ACTIVITY_CLEAR_TOP, which clears activities
        // above an existing instance of it.
        IntellijCall.create("SWPMainPage", "open")
                .put("position", 0)
                .put("flags", Intent.FLAG_ACTIVITY_CLEAR_TOP).call(context);
    }

    public static void putCrashData(String tag, String value) {
        IntellijCall.create("bugtags", "save").put("key", tag).put("value", value).call();
    }

    public static void toast(String message) {
        // Needs SettingSdk.init to have run first, since the context comes from its config.
        FCToast.toast(SettingSdk.getConfig().getContext(), message, 0, 0);
    }

    public static void openBrowser(Context context, String url) {
        IntellijCall.create("browser", "open").put("url", url).call(context);
    }

    public static void gotoWorkNumDetail(Context context) {
        IntellijCall.create("workNumDetail", "open").call(context);
    }

    public static void getEmployeeWorkNum(Context context, @NonNull final WorkNumCallback callback) {
        IntellijCall.create("worknum", "worknum").call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> stringObjectMap) {
                // The callback always gets a String: a missing or non-String workNum yields an
                // empty string, e.g. an Integer value gives "".
                Object workNum = stringObjectMap.get("workNum");
                if (workNum != null && workNum instanceof String) {
                    callback.onGet((String) workNum);
                } else {
                    callback.onGet("");
                }
            }
        });
    }

}
