/*
 * Stores the hosts, login service, account manager and mode flag that the setting module reads at
 * runtime. SettingSdk.init creates the instance and hands out an Editor, whose setters write
 * straight into the enclosing config and return the Editor for chaining, so there is no separate
 * build step. The getters for hosts and services throw IllegalArgumentException with a setup hint
 * when a value was never set, so a missing setting surfaces on first use rather than at init.
 */
package com.lanvitor.swp.setting;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.User;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public final class SettingSdkConfig implements Cloneable {

    /**
     * Set when the Editor is created, so it always holds the context passed to SettingSdk.init.
     */
    private Context context;
    private String basicServerHost;

    private String settingsHost;

    private String piebridgeHost;
    private SSOInterface ssoInterface;
    private IAccountManager accountManager;

    private boolean yizhihuanMode;

    /**
     * Package-private so that code outside this package cannot create a config directly.
     */
    SettingSdkConfig() {
    }

    public Context getContext() {
        return context;
    }


    public String getSettingsHost() {
        // TextUtils.isEmpty treats both null and an empty string as unset.
        if (TextUtils.isEmpty(settingsHost)) {
            throw new IllegalArgumentException(missingConfigHint("setSettingHost(\"xxx\")"));
        }
        return settingsHost;
    }

    public String getBasicServerHost() {
        if (TextUtils.isEmpty(basicServerHost)) {
            throw new IllegalArgumentException(missingConfigHint("setBasicServerHost(\"xxx\")"));
        }
        return basicServerHost;
    }

    public SSOInterface getSSOInterface() {
        if (ssoInterface == null) {
            throw new IllegalArgumentException(missingConfigHint("setSSOInterface(ssoInterface)"));
        }
        return ssoInterface;
    }

    public String getPiebridgeHost() {
        // Only null counts as unset here, so an empty host passes this check, unlike the other two
        // hosts.
        if (piebridgeHost == null) {
            throw new IllegalArgumentException(missingConfigHint("setPiebridgeHost(ssoInterface)"));
        }
        return piebridgeHost;
    }

    public IAccountManager getAccountManager() {
        if (accountManager == null) {
            throw new IllegalArgumentException(missingConfigHint("setAccountManager(accountManager)"));
        }
        return accountManager;
    }

    /**
     * Defaults to false when setIsYizhihuanMode is never called.
     */
    public boolean isYizhihuanMode() {
        return yizhihuanMode;
    }

    SettingSdkConfig.Editor createEditor(Context context) {
        return new SettingSdkConfig.Editor(context);
    }

    /**
     * Builds a message showing the init call chain with the missing setter inserted, e.g.
     * setSettingHost("xxx").
     */
    private static String missingConfigHint(String config) {
        return "did you forget to \n" +
                "`SettingSdk.init(application)\n" +
                "        ." + config + ";" +
                "\n});`" + "\n?";
    }


    /**
     * Inner class, so each Editor is bound to the config that created it and every setter mutates
     * that config directly.
     */
    public final class Editor {
        public Editor(Context context) {
            // The context is stored at construction, so it is set even if no other setter runs.
            SettingSdkConfig.this.context = context;
        }

        public SettingSdkConfig.Editor setSettingHost(String host) {
            settingsHost = host;
            return this;
        }

        public SettingSdkConfig.Editor setBasicServerHost(String url) {
            basicServerHost = url;
            return this;
        }

        public SettingSdkConfig.Editor setSSOInterface(SSOInterface ssoi) {
            ssoInterface = ssoi;
            return this;
        }

        public SettingSdkConfig.Editor setPiebridgeHost(String url) {
            piebridgeHost = url;
            return this;
        }

        public Editor setAccountManager(IAccountManager accountManager) {
            SettingSdkConfig.this.accountManager = accountManager;
            return this;
        }

        public Editor setIsYizhihuanMode(boolean isYizhihuanMode) {
            SettingSdkConfig.this.yizhihuanMode = isYizhihuanMode;
            return this;
        }
    }


    public interface SSOInterface {
        Call<StandRespS<User>> attemptLoginV2(String loginName, String password, String smsCode, String vercode);

        Call<StandRespS<String>> changePwd(String userID, String oldPassword, String newPassword, String loginName);

        Call<StandRespS<User>> logout(String userType, String shopID);

        Call<StandRespS<String>> checkLoginInputInfo(String loginName, String password);

        Call<StandResp<Map<String, String>>> getShopNames(List<String> shopIDs);
    }

    public interface IAccountManager {
        User getLoginInfo();

        void setLoginInfo(User userInfo);

        void clearAccountInfo();

        void goMain(Context context, User userInfo);

        void goSwipeLogin(Context context, String userName, Callback callback);
    }

}
