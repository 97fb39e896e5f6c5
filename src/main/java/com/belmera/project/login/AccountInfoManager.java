/*
 * Keeps the logged-in user in a static volatile field backed by preferences. CACHE_HAS_loginInfo
 * holds the login name and serves as the login flag, and loginInfo holds the user's toString
 * output, which isLogin later parses as JSON. setLoginInfo writes both keys and reports the login
 * to upload and stats. isLogin lazily rebuilds the user from the cache. The exit path unregisters
 * messaging, stops push and wipes cached data, but keeps historyUsersInfo. Every time the user is
 * set, register rebuilds app shortcuts from the current permissions.
 */
package com.belmera.project.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.belmera.project.BaseApplication;
import com.belmera.project.R;
import com.belmera.project.activity.TranslucentActivity;
import com.belmera.project.message.MessageUtil;
import com.belmera.project.utils.permission.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.dataupload.collect.entity.LoginCollectInfo;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.model.setting.UserInfo;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.sysmsglib.SysMsgSdk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * description ： 用户信息管理
 * 1. 管理登录信息
 */
@Instrumented
@NBSInstrumented
public class AccountInfoManager {
    /**
     * Held in memory only; clearAccountInfo resets it to false on logout.
     */
    private static boolean sIsNeedChangePwd;
    /**
     * Null when nobody is logged in, or until isLogin restores it from the cache; volatile so that
     * other threads see the latest assignment.
     */
    @Nullable
    private volatile static User sLoginUser;

    /**
     * Parses the cached JSON into sLoginUser and then rebuilds shortcuts; any shortcut error is
     * swallowed, so the user stays set.
     */
    private static void setLoginUserInfoGsonStr(String userJson) {
        Gson gson = SingleInstanceUtils.getGsonInstance();
        boolean isGson = gson instanceof Gson;
        // isGson is true for any non-null instance, so parsing goes through
        // NBSGsonInstrumentation.
        sLoginUser = !isGson
                ? !isGson ? gson.fromJson(userJson, User.class) : GsonInstrumentation.fromJson(gson, userJson, User.class)
                : NBSGsonInstrumentation.fromJson(gson, userJson, User.class);
        try {
            register();
        } catch (Exception e) {

        }
    }

    /**
     * Assigns directly, including null on logout; register runs either way and its errors are
     * ignored.
     */
    private static void setLoginUserInfoBean(User loginInfo) {
        sLoginUser = loginInfo;
        try {
            register();
        } catch (Exception e) {

        }

    }

    @Nullable
    public static User getLoginUserBean() {
        return sLoginUser;
    }

    public static boolean isNeedChangePwd() {
        return sIsNeedChangePwd;
    }

    /**
     * 设置是否需要修改密码的标记
     *
     * @param isNeedChangePwd
     */
    public static void setIsNeedChangePwd(boolean isNeedChangePwd) {
        sIsNeedChangePwd = isNeedChangePwd;
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public static void exitAccount(@NonNull Context context) {
        // Each public overload ends in the private four-argument exitAccount, which closes push
        // and then clears the account info.
        exitAccount(context, "", "");
    }

    public static void exitAccount(@NonNull final Context context, boolean isClearAll) {
        exitAccount(context, "", "", isClearAll);
    }

    public static void exitAccount(@NonNull final Context context, String msg, String title) {
        exitAccount(context, msg, title, true);
    }

    /**
     * Messaging is unregistered only while isLogin still passes, and both callbacks ignore the
     * result.
     */
    private static void closeJPush() {
        if (isLogin()){
            MessageUtil.unregister(new SysMsgSdk.RegisterCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(String errMsg) {

                }
            });
        }
        // Runs whatever the login state; only NoSuchElementException is caught, so other
        // exceptions reach the caller.
        try {
            JPushInterface.clearAllNotifications(BaseApplication.getContext());
            JPushInterface.stopPush(BaseApplication.getContext());
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登陆
     */
    private static void exitAccount(@NonNull final Context context, final String msg, final String title, boolean clearMemoryCache) {
        // closeJPush runs before the account is cleared, so its isLogin check sees the state from
        // before logout.
        closeJPush();
        clearAccountInfo();
    }

    /**
     * Null means logout. Otherwise the user is stored in memory, its login name and string form
     * are cached, and its id is reported to upload and stats.
     */
    public static void setLoginInfo(@Nullable User info) {
        if (info == null) {
            exitAccount(BaseApplication.getContext());
        } else {
            setLoginUserInfoBean(info);
            // This key is the login flag read by isLogin; an empty login name would leave isLogin
            // returning false.
            CacheDataUtil.putPrefData("CACHE_HAS_loginInfo", info.getLoginName());
            CacheDataUtil.putPrefData("loginInfo", info.toString());
            // An upload failure is swallowed, so the stats setup below still runs.
            try {
                LoginCollectInfo collectInfo = new LoginCollectInfo(String.valueOf(info.getIid()), true);
                UploadManager.submit(collectInfo);
            } catch (Exception e) {
            }
            MobStat.setUserId(String.valueOf(info.getIid()));
            MobStat.setUserTag(info.getLoginName());

        }
    }

    /**
     * Reports the logout for the current user's id before nulling the user, because the id is read
     * from the in-memory user.
     */
    public static void clearAccountInfo() {
        if (getLoginUserBean() != null) {
            LoginCollectInfo collectInfo = new LoginCollectInfo(String.valueOf(getLoginUserBean().getIid()), false);
            UploadManager.submit(collectInfo);
        }
        setLoginUserInfoBean(null);
        setIsNeedChangePwd(false);
        CacheDataUtil.clearMemoryCache();
        Gson gson = SingleInstanceUtils.getGsonInstance();
        // The account history is read before the preference wipe and written back after it, so the
        // saved-account list survives logout; the default "[]" yields an empty list.
        String usersStr = CacheDataUtil.getPrefData("historyUsersInfo", "[]");
        Type listType = new TypeToken<List<UserInfo>>() {
        }.getType();
        boolean isGson = gson instanceof Gson;
        List loginUsers = (List) (!isGson
                ? !isGson ? gson.fromJson(usersStr, listType)
                : GsonInstrumentation.fromJson(gson, usersStr, listType)
                : NBSGsonInstrumentation.fromJson(gson, usersStr, listType));
        CacheDataUtil.clearDefaultPrefCacheDate();
        // An empty history is not written back, so the wiped preferences are left without that
        // key.
        if (!loginUsers.isEmpty()) {
            CacheDataUtil.putPrefData("historyUsersInfo",
                    !isGson ? !isGson ? gson.toJson(loginUsers) : GsonInstrumentation.toJson(gson, loginUsers)
                    : NBSGsonInstrumentation.toJson(gson, loginUsers));
        }

        // Resets the stats identity that setLoginInfo set.
        MobStat.setUserId("");
        MobStat.setUserTag("");

    }

    /**
     * Never returns null. When logged in, it returns the cached user, or an empty User if none
     * could be restored. When logged out, it first runs exitAccount and then returns an empty
     * User.
     */
    @NonNull
    public static User getLoginInfo() {
        // isLogin may rebuild sLoginUser from the cache before it is read here.
        if (isLogin()) {//已登录
            return getLoginUserBean() == null ? new User() : getLoginUserBean();
        }
        exitAccount(BaseApplication.getContext());
        return new User();
    }

    /**
     * Login is decided by the cached login name alone. As a side effect, a null in-memory user is
     * rebuilt from loginInfo, which also rebuilds shortcuts. Example: name "abc" cached and
     * sLoginUser null leads to parsing loginInfo, and the method returns true whatever the parse
     * yields.
     */
    public static boolean isLogin() {
        if (TextUtils.isEmpty(CacheDataUtil.getPrefData("CACHE_HAS_loginInfo", ""))) {
            return false;
        }
        if (sLoginUser == null) {
            setLoginUserInfoGsonStr(CacheDataUtil.getPrefData("loginInfo", ""));
        }
        return true;
    }

    /**
     * Null logs out. Otherwise setLoginInfo runs, and the login-name flag is written a second time
     * with the same value.
     */
    public static void checkLoginInfoAfterLogin(User user) {
        if (user == null) {
            AccountInfoManager.exitAccount(BaseApplication.getContext());
        } else {
            AccountInfoManager.setLoginInfo(user);
            CacheDataUtil.putPrefData("CACHE_HAS_loginInfo", user.getLoginName());
        }
    }

    /**
     * Rebuilds dynamic shortcuts from three permission checks: customer maps to card_type 61,
     * evaluation to 62 and car to 63, each opening TranslucentActivity in a new task.
     * setDynamicShortcuts replaces the whole set, so the list order is customer, evaluation, car.
     * Example: with only the car permission, the set holds publish-4 alone.
     */
    public static  void register() {
        // ShortcutManager exists from API 25 (N_MR1) on; older devices skip shortcuts entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
        Context context = BaseApplication.getContext();
        boolean hasPermissionForCreateCustomer = PermissionUtil.hasPermissionForCreateCustomer();
        boolean hasPermissionForCreateCar = PermissionUtil.hasPermissionForCreateCar();
        boolean hasPermissionForRealCreateCar = PermissionUtil.hasPermissionForRealCreateCar();
        ShortcutManager mShortcutManager = BaseApplication.getContext().getSystemService(ShortcutManager.class);
        List<ShortcutInfo> scs = new ArrayList<>();
        // With no permission at all, an empty list is applied, which removes every shortcut set
        // before.
        if (!hasPermissionForCreateCustomer && !hasPermissionForCreateCar && !hasPermissionForRealCreateCar) {
            if (mShortcutManager != null) {
                mShortcutManager.setDynamicShortcuts(scs);
            }
            return;
        }
        // Each ShortcutInfo is built even when its permission is missing; only adding it to the
        // list depends on the permission.
        Intent createCustomerIntent = new Intent(context, TranslucentActivity.class);
        createCustomerIntent.setAction(Intent.ACTION_VIEW);
        createCustomerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        createCustomerIntent.putExtra("card_type", 61);
        ShortcutInfo shortCutCreateCustomer = new ShortcutInfo.Builder(context, "publish-2")
                .setShortLabel("新建线索")
                .setIcon(Icon.createWithResource(context, R.mipmap.custumor))
                .setIntent(createCustomerIntent)
                .build();

        if (hasPermissionForCreateCustomer) {
            scs.add(shortCutCreateCustomer);
        }

        Intent sellcarIntent = new Intent(context, TranslucentActivity.class);
        sellcarIntent.setAction(Intent.ACTION_VIEW);
        sellcarIntent.putExtra("card_type", 62);
        sellcarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShortcutInfo shortCutCreateEvel = new ShortcutInfo.Builder(context, "publish-3")
                .setShortLabel("新建评估")
                .setIcon(Icon.createWithResource(context, R.mipmap.pontential))
                .setIntent(sellcarIntent)
                .build();
        if (hasPermissionForCreateCar) {
            scs.add(shortCutCreateEvel);
        }

        Intent newCarIntent = new Intent(context, TranslucentActivity.class);
        newCarIntent.setAction(Intent.ACTION_VIEW);
        newCarIntent.putExtra("card_type", 63);
        newCarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShortcutInfo shortCutCreateCar = new ShortcutInfo.Builder(context, "publish-4")
                .setShortLabel("新建车辆")
                .setIcon(Icon.createWithResource(context, R.mipmap.creatcar))
                .setIntent(newCarIntent)
                .build();
        if (hasPermissionForRealCreateCar) {
            scs.add(shortCutCreateCar);
        }

        if (mShortcutManager != null) {
            mShortcutManager.setDynamicShortcuts(scs);
        }
    }
}
