/*
 * Sets up the Cuckoo diagnostics SDK and wires other parts of the app into it. init starts
 * HototogisuSdk, then Cuckoo with a provider of user and app details, sets isCuckooInit, and
 * registers H5 page tracking, RN network collection, plugins, log forwarding and ignored pages in
 * that order. Output from SLog reaches CuckooLog, and Logger entries become UserLogEntity records
 * in the "developLog" plugin. RnSupport reports React Native page appear and disappear, but only
 * once the flag is set. HTTP interception is not part of init: addGlobalInterceptor has to be
 * called on its own.
 */
package com.lanvitor.app.yizhihuan.sdk.cuckoo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.lanvitor.android.h5.TowerActivity;
import com.lanvitor.android.plugin.rn.RnBundlePlugin;
import com.lanvitor.android.plugin.rn.RnNetWorkCollectHelper;
import com.lanvitor.android.plugin_h5.WebViewNetworkPlugin;
import com.lanvitor.android.sdk.clocksync.SyncedClock;
import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.NetworkPlugin;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.StackPlugin;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.UserLogPlugin;
import com.lanvitor.android.sdk.cuckoo.entity.UserInfoBean;
import com.lanvitor.android.sdk.cuckoo.entity.UserLogEntity;
import com.lanvitor.android.sdk.cuckoo.ui.SettingActivity;
import com.lanvitor.android.sdk.cuckoo.utils.AppUtils;
import com.lanvitor.android.sdk.cuckoo.utils.log.CuckooLog;
import com.lanvitor.android.sdk.hototogisu.HototogisuSdk;
import com.lanvitor.android.sdk.hototogisu.interfaces.IPluginManager;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.app.yizhihuan.PermissionActivity;
import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.app.yizhihuan.utils.log.LoggerDelegate;
import com.lanvitor.app.yizhihuan.utils.log.SLog;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.ui.activity.WelcomeActivity;

import java.util.Map;

import retrofit2.GlobalExtPool;

/**
 * 初始化入口类
 */
public class CuckooInitHelper {
    /**
     * Read by RnSupport.pageEvent to drop page events that arrive before init; nothing here resets
     * it to false.
     */
    protected static boolean isCuckooInit;

    public static void init(final Application application) {
        HototogisuSdk.init(application);
        // provideUserInfo reads AccountInfoManager each time it is called, so its result follows
        // the login state at that moment.
        Cuckoo.init(application, new Cuckoo.InfoProvider() {
            @Override
            public UserInfoBean provideUserInfo() {
                // A bean is always returned, left empty when nobody is logged in or the login info
                // is null, so this provider never hands Cuckoo a null.
                UserInfoBean infoBean = new UserInfoBean();
                if (AccountInfoManager.isLogin()) {
                    User loginInfo = AccountInfoManager.getLoginInfo();
                    if (loginInfo != null) {
                        infoBean.setStoreName(loginInfo.getShopName());
                        infoBean.setUserName(loginInfo.getNickName());
                        infoBean.setUserToken(loginInfo.getToken());
                        infoBean.setStoreCode(loginInfo.getStore());
                        // The login name fills both mobile and account, and the iid is turned into
                        // the user id string, e.g. 1024 gives "1024".
                        infoBean.setMobile(loginInfo.getLoginName());
                        infoBean.setUserAccount(loginInfo.getLoginName());
                        infoBean.setUserId(String.valueOf(loginInfo.getIid()));
                    }
                }
                return infoBean;
            }

            @Override
            public String provideAppName() {
                return Sdk.getHostInfo().getAppName();
            }

            @Override
            public String provideBundleId() {
                return application.getPackageName();
            }

            @Override
            public String provideRegisterId() {
                return JPushInterface.getRegistrationID(application);
            }

            @Override
            public String providePackageUuid() {
                return AppUtils.getMappingCode();
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public String provideAppVersion() {
                return "2.2.1";
            }
        });
        Cuckoo.enableSettingIsNative(true);
        // Set here, before the H5, RN and plugin steps below, so RnSupport accepts page events
        // from this point on.
        isCuckooInit = true;
        //注册H5
        registerTowerCallbacks(application);
        //注册RN
        initRnNetWork(application);
        // Plugins are registered before initLogging, whose Logger adapter looks up the developLog
        // plugin through this same manager.
        IPluginManager manager = Cuckoo.getPluginManager();
        manager.registerPlugin(new RnBundlePlugin(application));
        manager.registerPlugin(WebViewNetworkPlugin.getInstance(application, "tower"));

        initLogging();

        Cuckoo.addIgnorePage(StackPlugin.PageType.nativePage, SettingActivity.class.getName());
        Cuckoo.addIgnorePage(StackPlugin.PageType.nativePage, WelcomeActivity.class.getName());
        Cuckoo.addIgnorePage(StackPlugin.PageType.nativePage, PermissionActivity.class.getName());
        Cuckoo.changeTriggerEnable("shake", 0);
    }

    private static void initRnNetWork(Application application) {
        RnNetWorkCollectHelper.init(application);
    }


    /**
     * Not called from init; the NetworkPlugin instance joins GlobalExtPool as a global HTTP
     * interceptor only when a caller invokes this.
     */
    public static void addGlobalInterceptor(Application application){
        GlobalExtPool.addGlobalHttpInterceptor(NetworkPlugin.getInstance(application));
    }


    private static void initLogging() {

        // The delegate keeps its own minimum level and default tag; the v, d, i, w and e methods
        // print without consulting minLevel, so filtering depends on callers checking
        // isSpecifyLevelLoggable.
        SLog.setLoggingDelegate(new LoggerDelegate() {

            private int minLevel = Log.VERBOSE;
            private String appTag = "WindMill";

            @Override
            public void setMinLoggerLevel(int minLoggerLevel) {
                minLevel = minLoggerLevel;
            }

            @Override
            public int getMinLoggerLevel() {
                return minLevel;
            }

            @Override
            public void setAppTag(String appTag) {
                this.appTag = appTag;
            }

            @Override
            public boolean isSpecifyLevelLoggable(int level) {
                // A level passes when it is at or above the minimum, e.g. with minLevel DEBUG (3)
                // a VERBOSE (2) check returns false and a WARN (5) check returns true.
                return (minLevel <= level);
            }

            @Override
            public void v(String tag, String msg) {
                printLog(Log.VERBOSE, tag, msg);
            }

            @Override
            public void v(String tag, String msg, Throwable tr) {
                printLog(Log.VERBOSE, tag, formatMessage(msg, tr));
            }

            @Override
            public void d(String tag, String msg) {
                printLog(Log.DEBUG, tag, msg);
            }

            @Override
            public void d(String tag, String msg, Throwable tr) {
                printLog(Log.DEBUG, tag, formatMessage(msg, tr));
            }

            @Override
            public void i(String tag, String msg) {
                printLog(Log.INFO, tag, msg);
            }

            @Override
            public void i(String tag, String msg, Throwable tr) {
                printLog(Log.INFO, tag, formatMessage(msg, tr));
            }

            @Override
            public void w(String tag, String msg) {
                printLog(Log.WARN, tag, msg);
            }

            @Override
            public void w(String tag, String msg, Throwable tr) {
                printLog(Log.WARN, tag, formatMessage(msg, tr));
            }

            @Override
            public void e(String tag, String msg) {
                printLog(Log.ERROR, tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable tr) {
                printLog(Log.ERROR, tag, formatMessage(msg, tr));
            }

            private void printLog(int logLevel, String tag, String msg) {
                CuckooLog.println(logLevel, tagFor(tag), msg);
            }

            private String tagFor(String tag) {
                // Null or empty tags fall back to appTag ("WindMill" unless setAppTag changed it);
                // other tags are wrapped, e.g. "Net" becomes "<-Net->".
                return TextUtils.isEmpty(tag) ? appTag : "<-" + tag + "->";
            }

            private String formatMessage(String msg, Throwable tr) {
                // Only the throwable's message is appended, not its type or stack trace.
                return msg + " \nThrowable >>>>>>  " + tr.getMessage();
            }
        });
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int i, String s) {
                // Returning true for every priority and tag sends all Logger output on to log
                // below.
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {

                UserLogEntity userLog = new UserLogEntity();
                // Timestamps come from SyncedClock's default instance rather than the device
                // clock.
                userLog.setTime(SyncedClock.getDefault().currentTimeMillis());
                userLog.setMsg(message);
                userLog.setTag(tag);
                // Android priorities map to one-letter levels; ASSERT becomes "f", and any unknown
                // priority is stored as "v".
                switch (priority) {
                    case Log.VERBOSE:
                        userLog.setLevel("v");
                        break;
                    case Log.DEBUG:
                        userLog.setLevel("d");
                        break;
                    case Log.INFO:
                        userLog.setLevel("i");
                        break;
                    case Log.WARN:
                        userLog.setLevel("w");
                        break;
                    case Log.ERROR:
                        userLog.setLevel("e");
                        break;
                    case Log.ASSERT:
                        userLog.setLevel("f");
                        break;
                    default:
                        userLog.setLevel("v");
                        break;
                }
                // The entry is dropped when the plugin manager or the "developLog" plugin is
                // absent, so logs written before Cuckoo is ready are lost rather than raising an
                // error.
                IPluginManager pluginManager = Cuckoo.getPluginManager();
                if (pluginManager != null) {
                    UserLogPlugin userLogPlugin = (UserLogPlugin) pluginManager.getPluginByCode("developLog");
                    if (userLogPlugin != null) {
                        userLogPlugin.addUserLog(userLog);
                    }
                }
            }
        });
    }


    private static void registerTowerCallbacks(Application application) {
        // Only TowerActivity instances are tracked: creation starts and destruction stops an H5
        // page keyed by its startup URL; the other callbacks are empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof TowerActivity) {
                    TowerActivity towerActivity = (TowerActivity) activity;
                    Cuckoo.onPageStart(towerActivity.getStartupUrl(), StackPlugin.PageType.h5);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof TowerActivity) {
                    TowerActivity towerActivity = (TowerActivity) activity;
                    Cuckoo.onPageStop(towerActivity.getStartupUrl(), StackPlugin.PageType.h5);
                }
            }
        });
    }


    public static final class RnSupport {

        /**
         * Events other than "pageAppear" and "pageDisappear", and every event before init, are
         * ignored.
         */
        public static void pageEvent(String event, Map<String, Object> params) {
            if (isCuckooInit) {
                if ("pageAppear".equals(event)) {
                    Cuckoo.onPageStart(buildPageKey(params), StackPlugin.PageType.rn);
                } else if ("pageDisappear".equals(event)) {
                    Cuckoo.onPageStop(buildPageKey(params), StackPlugin.PageType.rn);
                }
            }
        }

        private static String buildPageKey(Map<String, Object> params) {
            // String.valueOf turns a missing key into "null", e.g. module "yizhihuan_main" with no
            // router gives "yizhihuan_main/null".
            return String.format("%s/%s", String.valueOf(params.get("module")), String.valueOf(params.get("router")));
        }
    }


}
