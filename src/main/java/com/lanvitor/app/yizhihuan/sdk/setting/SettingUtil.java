/*
 * Configures the settings SDK once: it sets the SDK's hosts, turns on the yizhihuan mode flag and
 * passes in two adapters. The account adapter forwards reads, writes and clears of the stored user
 * to AccountInfoManager, and forwards navigation to LoginActivity and LoginUtil. The SSO adapter
 * only builds Retrofit calls, all on one LoginApi created here, and returns them unsent, so the
 * SDK decides when to enqueue or execute them.
 */
package com.lanvitor.app.yizhihuan.sdk.setting;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.app.yizhihuan.utils.crash.CrashHandler;
import com.lanvitor.fengche.api.dashboard.LoginApi;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.ui.activity.login.LoginActivity;
import com.lanvitor.swp.login.retrofit.RetrofitFactory;
import com.lanvitor.swp.login.util.LoginUtil;
import com.lanvitor.swp.setting.SettingSdk;
import com.lanvitor.swp.setting.SettingSdkConfig;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SettingUtil {
    public static void setupSettingSdk(Context application) {
        // Every SSO method below captures this single api, so all of them share one client from
        // the login-check Retrofit factory.
        final LoginApi api = RetrofitFactory.getLoginCheckInstance().create(LoginApi.class);
        SettingSdk.init(application)
                .setSettingHost("https://setting.app.example")
                .setBasicServerHost("https://setting.app.example")
                .setPiebridgeHost("https://piebridge.app.example")
                .setIsYizhihuanMode(true)
                .setAccountManager(new SettingSdkConfig.IAccountManager() {
                    @Override
                    public void clearAccountInfo() {
                        AccountInfoManager.clearAccountInfo();
                    }

                    @Override
                    public void setLoginInfo(User user) {
                        AccountInfoManager.setLoginInfo(user);
                    }

                    @Override
                    public User getLoginInfo() {
                        return AccountInfoManager.getLoginInfo();
                    }

                    @Override
                    public void goMain(Context context, User user) {
                        LoginActivity.goMain(context, user);
                    }

                    @Override
                    public void goSwipeLogin(Context context, String phone, Callback callback) {
                        LoginUtil.goSwipeLogin(context, phone, callback);
                    }
                })
                .setSSOInterface(new SettingSdkConfig.SSOInterface() {
                    @Override
                    public Call<StandRespS<User>> logout(String account, String token) {
                        return api.logout(account, token);
                    }

                    @Override
                    public Call<StandRespS<String>> changePwd(String userPhone, String oldPassword, String newPassword, String confirmNewPd) {
                        // The user id comes from the stored login rather than from userPhone,
                        // which is not sent, so this call depends on a user already being stored.
                        String id = AccountInfoManager.getLoginInfo().getId();
                        return api.yizhihuanChangePwd(id, oldPassword, newPassword, confirmNewPd);
                    }

                    @Override
                    public Call<StandRespS<String>> checkLoginInputInfo(String phone, String password) {
                        // This uses the yizhihuan variant of the input check, unlike ExtraRouter's
                        // swipe login, which calls checkLoginInputInfo against the sso host.
                        return api.checkLoginInputInfoYizhihuan(phone, password);
                    }

                    @Override
                    public Call<StandRespS<User>> attemptLoginV2(String phone, String password, String imageCaptchaCode, String forerunnerToken) {
                        // The device model name is added as an extra argument that the SDK
                        // interface itself does not supply.
                        return api.attemptLoginV2(phone, password, imageCaptchaCode, forerunnerToken, CrashHandler.getDeviceModelName());
                    }

                    @Override
                    public Call<StandResp<Map<String, String>>> getShopNames(List<String> shopIds) {
                        // Shop ids travel as one JSON array string; for example ["a","b"] is sent
                        // as that text, and a null list is sent as "[]", the same as an empty
                        // list.
                        return api.getShopNames(shopIds == null ? "[]" : SingleInstanceUtils.getGsonInstance().toJson(shopIds));
                    }

                });
    }
}
