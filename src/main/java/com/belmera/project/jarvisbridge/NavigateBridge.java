/*
 * Handles the web view bridge named "nativeCheckLogin". If the page sends no phone, it replies
 * right away with the current token and user id. If it sends a phone and a code, the code is
 * exchanged for a User through SwipeLoginAction. On success the user is broadcast to native routes
 * and React Native, and the hosting activity is closed after a short delay; a missing code shows a
 * toast instead.
 */
package com.belmera.project.jarvisbridge;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.belmera.project.host.ReactNativeUtil;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.User;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class NavigateBridge extends JarvisWebviewJsBridge<Map, Map> {
    public static final String ROUTER_ACTION_LOGIN_SUCCESS = "FC_Login_Success";
    private static final String NAVIGATE_BRIDGE = "nativeCheckLogin";
    private Context mContext;

    public NavigateBridge(Context context) {
        this.mContext = context;
    }

    /**
     * 触发native路由登录成功
     *
     * @param user user
     */
    private void triggerRouterSuccess(User user, JarvisWebviewFragment jarvisWebviewFragment) {
        // The roles list is flattened with Arrays.toString, so roles ["a","b"] are sent as the
        // single string "[a, b]".
        IntellijCall.create("UserAccount", "set")
                .put("userId", user.getIid())
                .put("userToken", user.getToken())
                .put("userPhone", user.getLoginName())
                .put(AccountUtil.KEY_SHOP_CODE, user.getStore())
                .put("roles", Arrays.toString(user.getRole().toArray()))
                .call(mContext);
        Gson gson = SingleInstanceUtils.getGsonInstance();
        boolean isGson = gson instanceof Gson;
        // Sends the user as URL-encoded Gson JSON, which AccountUtil.LoginSuccess.onLoginSuccess
        // decodes and parses.
        IntellijCall.create(ROUTER_ACTION_LOGIN_SUCCESS, "handle")
                .put("user", URLEncoder.encode(!isGson
                        ? !isGson ? gson.toJson(user) : GsonInstrumentation.toJson(gson, user)
                        : NBSGsonInstrumentation.toJson(gson, user)))
                .call(mContext);

        Map<String, String> params = new HashMap<>();
        params.put("state", "success");
        WritableMap map = null;
        // If conversion throws, map stays null and the "loginSuccess" event is still posted, with
        // a null payload.
        try {
            map = ReactNativeUtil.toWritableMap(params);
        } catch (Exception ignored) {
        }
        RNManager.getInstance().postEvent("loginSuccess", map);

        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one; the 500 ms delay runs after the broadcasts above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JPushInterface.resumePush(mContext);
                IntellijCall.create("message", "register").call();
                // The fragment may have been detached during the delay, so finish is skipped when
                // it has no activity.
                FragmentActivity activity = jarvisWebviewFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }, 500);
    }

    /**
     * jsBridge调用方法 根据token更新登录信息
     */
    @Override
    public void onTriggered(final JarvisWebviewFragment jarvisWebviewFragment, String actionName, Map actionData, JsToNativeCallBack<Map> callback) {
        // The phone value is used only as a switch between the two paths and is not sent anywhere.
        String phone = (String) actionData.get("phone");
        if (TextUtils.isEmpty(phone)) {
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            Map<String, String> map = new HashMap<>();
            map.put("userToken", accountInfo.getToken());
            map.put("iid", accountInfo.getUserId());
            // Only this path answers the JS callback; the code-login path below never calls
            // callback.
            callback.callBack(map);
            return;
        }

        String token = (String) actionData.get("code");
        if (!TextUtils.isEmpty(token)) {
            // The password passed is empty, so the User handed to onSuccess carries an empty
            // password.
            SwipeLoginAction.getInstance().tryDirectLoginToMain(mContext, token, "", new ILoginStepAction() {
                @Override
                public void beforeRequest() {
                }

                @Override
                public void onSuccess(User user) {
                    triggerRouterSuccess(user, jarvisWebviewFragment);
                }

                @Override
                public void afterRequest() {
                }
            });
        } else {
            Toast.makeText(mContext, "验证失败,请重试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public String nameOfBridge() {
        return NAVIGATE_BRIDGE;
    }
}
