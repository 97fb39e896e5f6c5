/*
 * Static helpers that pass login-flow actions to the IntellijCall router, each naming a target and
 * an action: registering messages, sending a typeId with optional vals to the DataEmbedding
 * target, opening a web page or the main page, and saving crash data, plus a toast on LoginSdk's
 * context.
 */
package com.lanvitor.swp.login.util;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.swp.login.LoginSdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginUtil {
    public static void registerMessage(){
        IntellijCall.create("message", "register")
                .call();
    }

    public static void addBury(String typeId){
        addBury(typeId, Collections.<String, String>emptyMap());
    }

    public static void addBury(String typeId, Map<String,String> vals){
        // typeId is always sent, but vals is added only when it is non-null and non-empty, so the
        // one-argument overload sends no vals key.
        Map<String,Object> params = new HashMap<>();
        params.put("typeId", typeId);
        if (vals != null && !vals.isEmpty()){
            params.put("vals", vals);
        }
        IntellijCall.create("DataEmbedding", "open")
                .putAll(params)
                .call();
    }


    public static void goServiceH5(Context context, String title) {
        // The title argument is sent as the url extra.
        IntellijCall.create("webv", "open")
                .put("url", title)
                .put("SCCTowerActivity.EXTRA_IS_NEEDED_SHARE", false)
                .call(context);
    }

    public static void goSwipeLogin(Context context,String loginToken,Callback callback) {
        // In yizhihuan mode the token is appended directly to the login host; otherwise the
        // captcha path goes between them, so host H and token T give
        // H/captchaLogin.html?loginToken=T.
        IntellijCall.create("webv", "open")
                .put("url", LoginSdk.getConfig().getLoginHost()+ (LoginSdk.getConfig().isYizhihuanMode()?"":"/captchaLogin.html?loginToken=")+loginToken)
                .put("SCCTowerActivity.EXTRA_IS_NEEDED_SHARE", false)
                .call(context,callback);
    }

    public static void toast(String msg){
        FCToast.toast(LoginSdk.getConfig().getContext(), msg,0,0);
    }

    public static void putCrashData(String key,String val){
        IntellijCall.create("bugtags","save")
                .put("key",key)
                .put("value",val)
                .call();
    }

    public static void goMain(Context context) {
        IntellijCall.create("SWPMainPage", "open")
                .call(context);
    }

}
