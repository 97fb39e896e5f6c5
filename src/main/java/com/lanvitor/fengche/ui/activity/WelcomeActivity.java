/*
 * Launch screen that decides where the user goes first. onCreate records crash context from the
 * cached login list and stores any incoming link URI in the SP cache under out_link_uri. It then
 * asks the account manager whether a user is logged in, and opens the main screen with the saved
 * login info or opens LoginActivity otherwise. Both routes finish this activity 800 ms later
 * rather than straight away.
 */
package com.lanvitor.fengche.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.ui.activity.login.LoginActivity;
import com.lanvitor.swp.login.LoginSdk;
import com.lanvitor.swp.login.util.LoginUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 启动页
 */
@Instrumented
@NBSInstrumented
public class WelcomeActivity extends BaseActivity {

    /**
     * Parses the cached loginList JSON as a list of strings, defaulting to "[]". When the list has
     * entries, it tags crash data with the build stamp joined to the host version code by "_" and
     * with the first entry as username. For example, stamp "b12" and version code 30 give
     * "b12_30".
     */
    public static void addRecentCrashUserInfo() {
        Gson gson = SingleInstanceUtils.getGsonInstance();
        String data = LoginSdk.getConfig().getSPManager().getCacheData("loginList", "[]");
        Type type = new TypeToken<List<String>>() {}.getType();
        boolean isGson = gson instanceof Gson;
        // isGson is true for any Gson instance, so parsing normally goes through
        // NBSGsonInstrumentation.fromJson.
        List<String> loginList = (List<String>) (!isGson
                ? !isGson ? gson.fromJson(data, type)
                : GsonInstrumentation.fromJson(gson, data, type)
                : NBSGsonInstrumentation.fromJson(gson, data, type));
        if (loginList != null && !loginList.isEmpty()) {
            LoginUtil.putCrashData("build_stamp", LoginSdk.getConfig().getBuildStamp() + "_" + Sdk.getHostInfo().getVersionCode());
            LoginUtil.putCrashData("username", loginList.get(0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableNoTitle();

        addRecentCrashUserInfo();
        // Runs before dispatch, so the link is already cached when the next screen starts.
        parseIntentLink(getIntent());

        checkLoginStatus();
    }

    private void checkLoginStatus() {
        dispatchIntent();
    }

    private void dispatchIntent() {

        if (LoginSdk.getConfig().getAccountManager().isLogin()) {
            goMain(LoginSdk.getConfig().getAccountManager().getLoginInfo());
        } else {
            goLogin();
        }
    }

    private void goMain(User user) {
        LoginActivity.goMain(WelcomeActivity.this, user);
        delayFinish();
    }

    private void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task first, so Back on the login screen
        // does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        delayFinish();
    }

    /**
     * Delays finish by 800 ms while the next activity starts. The Handler uses the looper of the
     * thread running onCreate, which is the main thread.
     */
    private void delayFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 800);
    }

    /**
     * A link that opens the app arrives as the intent's data URI. Nothing is stored when the
     * intent or its data is null.
     */
    private void parseIntentLink(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Logger.e(uri.toString());
                LoginSdk.getConfig().getSPManager().putCacheData("out_link_uri", uri.toString());
            }
        }
    }
}
