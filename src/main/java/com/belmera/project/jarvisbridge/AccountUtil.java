/*
 * Keeps one cached AccountInfo for the signed-in account, mirrors it in the "account"
 * SharedPreferences, and tells Sdk.accountNotifier() whenever it changes. The static block
 * rebuilds the account from preferences when the class loads. login and logout post their work to
 * the main looper, so the cache write, the preference write and the notification run there in a
 * fixed order. The nested classes are entry points that switch shop, decode a URL-encoded user
 * after login, or return the shop code to a router callback.
 */
package com.belmera.project.jarvisbridge;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.belmera.project.login.AccountInfoManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.ui.activity.login.LoginActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 由native进行向业务层发送通知
 */
@Instrumented
public final class AccountUtil {
    /**
     * These keys name the preference entries and also the map keys used for roles and shop code,
     * so a rename changes what old saved sessions can be read back as.
     */
    public static final String KEY_SHOP_CODE = "shopCode";
    public static final String KEY_USER_ROLE = "userRoles";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_TOKEN = "userToken";
    private static final String KEY_USER_PHONE = "userPhone";
    private static final SharedPreferences sUserAccountSp;
    private static final Handler sHandler;
    /**
     * Written only inside posted runnables and the static block, so readers on other threads may
     * briefly see the account from before a pending login or logout.
     */
    private static AccountInfo sCurrentAccountInfo;

    static {
        Application app = Sdk.getHostInfo().getApplication();
        // For any non-null app the instanceof test is true, so preferences are opened through
        // XMLParseInstrumentation with the same name and mode.
        sUserAccountSp = !(app instanceof Context) ? app.getSharedPreferences("account", Context.MODE_PRIVATE) : XMLParseInstrumentation.getSharedPreferences(app, "account", Context.MODE_PRIVATE);
        sHandler = new Handler(Looper.getMainLooper());
        String userId = sUserAccountSp.getString(KEY_USER_ID, "");
        String shopNo = sUserAccountSp.getString(KEY_SHOP_CODE, "");
        AccountInfo accountInfo;
        // An empty stored userId is the only sign of "not logged in", which is why logout blanks
        // the fields instead of removing them.
        if (TextUtils.isEmpty(userId)) {
            accountInfo = AccountInfo.NOT_LOGIN;
        } else {
            Map<String, Object> extras = new ArrayMap<>();
            extras.put(KEY_USER_ROLE, sUserAccountSp.getString(KEY_USER_ROLE, ""));
            accountInfo = new AccountInfo(
                    userId, sUserAccountSp.getString(KEY_USER_TOKEN, ""),
                    shopNo,
                    sUserAccountSp.getString(KEY_USER_PHONE, ""),
                    extras
            );
        }
        sCurrentAccountInfo = accountInfo;

        if (accountInfo.isLoggedIn()) {
            // Posted rather than called directly, so listeners are told after class initialisation
            // has finished; the false flag marks a restored session rather than a fresh login.
            sHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, false);
                        }
                    }
            );
        }
    }

    public AccountUtil() {
    }

    /**
     * Returns the same field as getCurrentAccountInfo; logout uses it to read the outgoing account
     * before replacing it.
     */
    public static AccountInfo getCachedAccountInfo() {
        return sCurrentAccountInfo;
    }

    /**
     * 更新当前账号信息，这类缓存
     *
     * @param sdkAccountInfo SDK账户
     */
    public static AccountInfo setCurrentAccountInfo(AccountInfo sdkAccountInfo) {
        AccountUtil.sCurrentAccountInfo = sdkAccountInfo;
        return sdkAccountInfo;
    }

    /**
     * 获取AccountSharedPreference
     *
     * @return SP
     */
    public static SharedPreferences getAccountPreferences() {
        return sUserAccountSp;
    }

    /**
     * 当前的账户信息，如果尚未登录，则返回{@link AccountInfo#NOT_LOGIN}
     *
     * @return SDK账户
     */
    @AnyThread
    public
    @NonNull
    static AccountInfo getCurrentAccountInfo() {
        // Holds NOT_LOGIN or a restored account from class load onward, unless a caller of
        // setCurrentAccountInfo stores something else.
        return sCurrentAccountInfo;
    }

    /**
     * 登录成功
     */
    @AnyThread
    public static void login(final String userId, final String userToken, final String userPhone,
                             final String shopCode, final String userRoles) {
        // Only the extras map is built on the calling thread; the AccountInfo itself is created
        // inside the posted runnable.
        final Map<String, Object> extras = new HashMap<>();
        extras.put(KEY_USER_ROLE, userRoles);
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                AccountInfo accountInfo = new AccountInfo(userId, userToken, shopCode, userPhone,
                        extras);
                // The cache is updated before preferences and before listeners run, so a listener
                // calling getCurrentAccountInfo already sees the new account.
                setCurrentAccountInfo(accountInfo);
                // apply() writes asynchronously, so a process death right after login can leave
                // the preferences behind the cache.
                getAccountPreferences().edit().putString(KEY_USER_ID, userId)
                        .putString(KEY_USER_TOKEN, userToken)
                        .putString(KEY_USER_PHONE, userPhone)
                        .putString(KEY_USER_ROLE, userRoles)
                        .putString(KEY_SHOP_CODE, shopCode)
                        .apply();
                Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);
            }
        });
    }

    /**
     * 退出登陆
     */
    @AnyThread
    public static void logout() {
        // Notifying comes before clearing, so listeners still receive the old account in
        // notifyAccountLoggedOut.
        sHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        AccountInfo oldAccount = AccountUtil.getCachedAccountInfo();
                        try {
                            Sdk.accountNotifier().notifyAccountLoggedOut(oldAccount, true);
                        } finally {
                            // Inside finally, so the cache and preferences are reset even if a
                            // logout listener throws.
                            setCurrentAccountInfo(AccountInfo.NOT_LOGIN);
                            getAccountPreferences().edit()
                                    .putString(KEY_USER_ID, "")
                                    .putString(KEY_USER_TOKEN, "")
                                    .putString(KEY_USER_PHONE, "")
                                    .putString(KEY_USER_ROLE, "")
                                    .putString(KEY_SHOP_CODE, "")
                                    .apply();
                        }
                    }
                }
        );
    }

    /**
     * 获取当前登录用户信息
     *
     * @param callbackId 需要回调的id
     */
    public static void privilege(int callbackId) {
        // Reads the account from Sdk.getLazyPattern(), not from this class's cache, and passes
        // only its shop number to the router callback; 200 is just the map's initial capacity for
        // this one entry.
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        Map<String, String> info = new HashMap<>(200);
        info.put(KEY_SHOP_CODE, accountInfo.getShopNo());
        Router.invokeCallback(callbackId, info);
    }

    /**
     * 对外开放出的方法
     */
    public static class SettingRouter {
        /**
         * Delegates to AccountInfoManager and does not consult sCurrentAccountInfo.
         */
        public static boolean isLogin() {
            return AccountInfoManager.isLogin();
        }

        public static void open(Context context, String loginName, String password) {
            // Null login name or password becomes an empty string before reaching exitAccount.
            AccountInfoManager.exitAccount(context, loginName == null ? "" : loginName, password == null ? "" : password);
        }

        @SuppressWarnings("unused")
        public static void switchShop(String shopNo) {
            // Updates the stored User's store first, then re-runs login with the unchanged id,
            // token, phone and roles, so the new shop code reaches the cache, preferences and a
            // logged-in notification with the fresh flag true.
            User user = AccountInfoManager.getLoginInfo();
            user.setStore(shopNo);
            AccountInfoManager.setLoginInfo(user);
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            // The role extra is cast to String, matching how login stores it under KEY_USER_ROLE.
            AccountUtil.login(accountInfo.getUserId(), accountInfo.getToken(), accountInfo.getUserPhone(),
                    shopNo, (String) accountInfo.getExtra(AccountUtil.KEY_USER_ROLE));
        }

    }

    @Instrumented
    @NBSInstrumented
    public static class LoginSuccess {
        public static void onLoginSuccess(Context context, String urlEncodedUser) {
            if (!TextUtils.isEmpty(urlEncodedUser)) {
                Gson gson = SingleInstanceUtils.getGsonInstance();
                // Reverses the URL encoding applied by NavigateBridge.triggerRouterSuccess before
                // the JSON is parsed into a User; empty or null input does nothing.
                String userJson = URLDecoder.decode(urlEncodedUser);
                boolean isGson = gson instanceof Gson;
                User user = !isGson
                        ? !isGson ? gson.fromJson(userJson, User.class)
                        : GsonInstrumentation.fromJson(gson, userJson, User.class)
                        : NBSGsonInstrumentation.fromJson(gson, userJson, User.class);
                // Both LoginActivity helpers receive the same decoded User.
                LoginActivity.addUserPassWord(user);
                LoginActivity.saveUserInfo(user);
            }
        }
    }

    public static class Privilege {
        /**
         * Same steps as AccountUtil.privilege: reads the SDK account and hands the router a single
         * shopCode entry.
         */
        public static void openPrivilege(int callbackId) {
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            Map<String, String> info = new HashMap<>(200);
            info.put(AccountUtil.KEY_SHOP_CODE, accountInfo.getShopNo());
            Router.invokeCallback(callbackId, info);
        }
    }
}
