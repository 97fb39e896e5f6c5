/*
 * Keeps the current AccountInfo in memory and mirrors it in a private "account" SharedPreferences
 * file so it survives restarts. The static initializer restores it from prefs and, when a user id
 * is stored, posts a logged-in notification. login and logout post their state change, prefs write
 * and notification to the main thread, so a caller on any thread sees the new value only after
 * that Runnable runs. The nested classes expose static entry points that bridge into
 * AccountInfoManager, LoginActivity and Router callbacks.
 */
package com.lanvitor.app.yizhihuan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.app.yizhihuan.sdk.bury.MobStatUtil;
import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.ui.activity.login.LoginActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装账号系统的接口
 */
public final class AccountUtil {
    public static final String KEY_USER_ROLE = "userRoles";
    public static final String KEY_SHOP_CODE = "shopCode";

    private static final SharedPreferences accountPrefs;
    private static final Handler mainHandler;

    /**
     * Assigned only by the initializer and by the main-thread Runnables in login and logout, and
     * read from any thread through getCurrentAccountInfo.
     */
    private static AccountInfo currentAccountInfo;

    static {
        // This runs on first use of the class, so Sdk host info must already be set before any
        // AccountUtil member is touched.
        accountPrefs = Sdk.getHostInfo().getApplication().getSharedPreferences("account", Context.MODE_PRIVATE);
        //如果已登陆，恢复登陆用户凭证
        mainHandler = new Handler(Looper.getMainLooper());
        String userId = accountPrefs.getString("userId", "");
        String shopCode = accountPrefs.getString(KEY_SHOP_CODE, "");
        // An empty stored id, which is what logout writes, means logged out; token, phone and shop
        // are not checked.
        if (TextUtils.isEmpty(userId)) {
            currentAccountInfo = AccountInfo.NOT_LOGIN;
        } else {
            Map<String, Object> params = new ArrayMap<>();
            // Roles are kept as an extra under KEY_USER_ROLE, the same key switchShop reads back
            // and casts to String.
            params.put(AccountUtil.KEY_USER_ROLE, accountPrefs.getString(AccountUtil.KEY_USER_ROLE, ""));
            currentAccountInfo = new AccountInfo(
                    userId,
                    accountPrefs.getString("userToken", ""),
                    shopCode,
                    accountPrefs.getString("userPhone", ""),
                    params
            );
        }
        if (currentAccountInfo.isLoggedIn()) {
            final AccountInfo accountInfo = currentAccountInfo;
            // The notification is posted to the main thread, and it passes false here where login
            // passes true, so listeners can tell a restored account from a new login.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, false);
                }
            });
        }
    }

    /**
     * 返回当前登陆账号的信息，未登陆返回AccountInfo.NOT_LOGIN
     */
    @AnyThread
    @NonNull
    public static AccountInfo getCurrentAccountInfo() {
        return currentAccountInfo;
    }

    /**
     * 用户登陆
     */
    @AnyThread
    public static void login(final String userId, final String userToken, final String userPhone, final String shopCode, final String userRoles) {
        // The roles map is built on the caller's thread and captured by the Runnable.
        final Map<String, Object> params = new HashMap<>();
        params.put(KEY_USER_ROLE, userRoles);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AccountInfo accountInfo = new AccountInfo(
                        userId,
                        userToken,
                        shopCode,
                        userPhone,
                        params
                );
                // Until this runs, getCurrentAccountInfo still returns the previous account, so a
                // caller that logs in and reads straight away may still see NOT_LOGIN.
                currentAccountInfo = accountInfo;

                // apply writes in the background; these key names must match the ones the static
                // initializer reads.
                accountPrefs
                        .edit()
                        .putString("userId", userId)
                        .putString("userToken", userToken)
                        .putString("userPhone", userPhone)
                        .putString("userRoles", userRoles)
                        .putString(KEY_SHOP_CODE, shopCode).apply();
                Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);
                MobStatUtil.setUserIdAndTagWhenLogin(userId, userPhone);
            }
        });
    }

    /**
     * 用户登出
     */
    @AnyThread
    public static void logout() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AccountInfo oldAccountInfo = currentAccountInfo;
                try {
                    // Listeners receive the old account before it is cleared, and the finally
                    // clears memory and prefs even if a listener throws.
                    Sdk.accountNotifier().notifyAccountLoggedOut(oldAccountInfo, true);
                } finally {
                    currentAccountInfo = AccountInfo.NOT_LOGIN;
                    // Empty strings are written rather than removing the keys, and the
                    // initializer's isEmpty check reads them as logged out.
                    accountPrefs
                            .edit()
                            .putString("userId", "")
                            .putString("userToken", "")
                            .putString("userPhone", "")
                            .putString("userRoles", "")
                            .putString(KEY_SHOP_CODE, "").apply();
                }
            }
        });
    }

    /**
     * The shop number comes from Sdk.getLazyPattern's account, not from currentAccountInfo, and is
     * returned to the router callback under KEY_SHOP_CODE.
     */
    public static void privilege(int callbackId) {
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();

        Map<String, Object> map = new HashMap<>(200);
        map.put(KEY_SHOP_CODE, accountInfo.getShopNo());
        Router.invokeCallback(callbackId, map);
    }

    @NBSInstrumented
    public static class LoginSuccess {
        @SuppressWarnings("unused")
        public static void onLoginSuccess(Context context, String userString) {
            if (!TextUtils.isEmpty(userString)) {
                Gson gson = SingleInstanceUtils.getGsonInstance();
                // The string is URL-decoded with the default-charset overload before Gson parses
                // it into a User, which is then passed to addUserPassWord and then saveUserInfo;
                // null or empty input does nothing.
                User user = gson.fromJson(URLDecoder.decode(userString), User.class);
                LoginActivity.addUserPassWord(user);
                LoginActivity.saveUserInfo(user);
            }
        }
    }

    public static class Privilege {
        @SuppressWarnings("unused")
        public static void openPrivilege(int callbackId) {
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();

            Map<String, Object> map = new HashMap<>(200);
            map.put(KEY_SHOP_CODE, accountInfo.getShopNo());
            Router.invokeCallback(callbackId, map);
        }
    }

    public static class SettingRouter {
        @SuppressWarnings("unused")
        public static void open(
                Context context,
                String loginPhone,
                String pwEncrypted
        ) {
            // Nulls are turned into empty strings before exitAccount receives them.
            if (loginPhone == null) { loginPhone = ""; }
            if (pwEncrypted == null) { pwEncrypted = ""; }
            AccountInfoManager.exitAccount(
                    context,
                    loginPhone,
                    pwEncrypted);
        }

        @SuppressWarnings("unused")
        public static boolean isLogin() {
            return AccountInfoManager.isLogin();
        }

        /**
         * The shop is switched in two stores: first the stored User gets the new store, then login
         * reruns with the lazy account's id, token, phone and roles plus the new shop, which
         * rewrites prefs and fires a logged-in notification again on the main thread.
         */
        @SuppressWarnings("unused")
        public static void switchShop(String shopId) {
            {
                User userInfo = AccountInfoManager.getLoginInfo();
                userInfo.setStore(shopId);
                AccountInfoManager.setLoginInfo(userInfo);
            }
            {
                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                AccountUtil.login(
                        accountInfo.getUserId(), accountInfo.getToken(), accountInfo.getUserPhone(),
                        shopId,
                        (String) accountInfo.getExtra(AccountUtil.KEY_USER_ROLE)
                );
            }
        }

    }

}
