/*
 * Static entry point for the upgrade library. It holds one PromeCore instance and a public static
 * Config. The init overloads fill in a default check policy factory and a default prompt handler,
 * then all reach the three-argument init. That init sets up the core and, when autoCheckUpgrade is
 * on, starts a check at once. The other methods forward to the core, and the callback variants
 * register the callback with FinishManager before the check starts. Config has to be filled in
 * before init, because init reads autoCheckUpgrade and the first build of the shared OkHttp client
 * reads debug.
 */
package com.lanvitor.android.sdk.prome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.check.CheckPolicyFactory;
import com.lanvitor.android.sdk.prome.finishmanager.FinishManager;
import com.lanvitor.android.sdk.prome.finishmanager.IPromeFinishCallback;
import com.lanvitor.android.sdk.prome.impl.DfcCheckPolicyFactory;
import com.lanvitor.android.sdk.prome.impl.DfcUpgradePolicy;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.prompt.DefaultPromptHandler;
import com.lanvitor.android.sdk.prome.prompt.PromptHandler;
import com.lanvitor.android.sdk.prome.ui.OldUpgradeViewGetter;
import com.lanvitor.android.sdk.prome.ui.UpgradeViewGetter;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Prome Facade
 */
@Instrumented
@NBSInstrumented
public class Prome {

    /**
     * Shared, mutable settings object read by init, by the client builder and by the changelog
     * URL. It is public so callers can change it directly before calling init.
     */
    public static Config config = new Config();

    // 单例
    private static final PromeCore INSTANCE = new PromeCore();

    /**
     * buildClientInstance is called here for the factory and again inside the three-argument init
     * for the core. Because the client is cached, both receive the same OkHttpClient.
     */
    public static void init(Application application) {
        init(application, new DfcCheckPolicyFactory(buildClientInstance()));
    }

    public static void init(Application application, CheckPolicyFactory checkPolicyFactory) {
        init(application, checkPolicyFactory, new DefaultPromptHandler());
    }

    /**
     * The core is initialised before the automatic check because every core check returns early
     * until init has set its flag. The automatic check passes false as the prompt flag, while the
     * no-argument checkUpgrade passes true.
     */
    public static void init(Application application, CheckPolicyFactory checkPolicyFactory, PromptHandler promptHandler) {
        INSTANCE.init(application, checkPolicyFactory, promptHandler, buildClientInstance());
        if (config.autoCheckUpgrade) {
            checkUpgrade(false);
        }
    }

    /**
     * Same default factory as the single-argument init, with the caller's prompt handler. The
     * factory and the core share the cached client.
     */
    public static void init(Application application, PromptHandler promptHandler) {
        init(application, new DfcCheckPolicyFactory(buildClientInstance()), promptHandler);
    }

    /**
     * 设置检查的方法
     */
    public static void setCheckPolicyFactory(CheckPolicyFactory checkPolicyFactory) {
        // Only later checks use the new factory. A check that is already running keeps the policy
        // it created when it started.
        INSTANCE.setCheckPolicyFactory(checkPolicyFactory);
    }

    /**
     * 手动版本升级检查（默认弹窗给提示）
     */
    public static void checkUpgrade() {
        checkUpgrade(true);
    }

    /**
     * 手动版本升级检查
     */
    public static void checkUpgrade(boolean showPrompt) {
        INSTANCE.checkUpgrade(showPrompt);
    }

    /**
     * 使用指定参数检查升级（默认弹窗给提示）
     */
    public static void checkUpgrade(String lastPageParam) {
        // The parameter is handed to the factory's create(param), so the policy for this check is
        // built from it.
        INSTANCE.checkUpgrade(true, lastPageParam);
    }

    /**
     * 手动版本升级检查(可监听结果)
     */
    public static void checkUpgrade(boolean showPrompt, IPromeFinishCallback callback) {
        // The callback is registered with FinishManager before the check starts, so it is already
        // in place when the check ends.
        FinishManager.INSTANCE.init(callback);
        INSTANCE.checkUpgrade(showPrompt);
    }

    /**
     * 使用本地信息检查升级
     */
    public static void checkUpgrade(boolean showPrompt, UpgradeInfo upgradeInfo) {
        // The given info is wrapped in a local policy instead of coming from the factory, so this
        // path works even when no check policy factory is set.
        INSTANCE.checkUpgrade(showPrompt, upgradeInfo);
    }

    /**
     * 使用本地信息检查升级(可监听结果)
     */
    public static void checkUpgrade(boolean showPrompt, UpgradeInfo upgradeInfo, IPromeFinishCallback callback) {
        FinishManager.INSTANCE.init(callback);
        INSTANCE.checkUpgrade(showPrompt, upgradeInfo);
    }

    /**
     * The listener takes the place of the prompt strategy, so results go to the listener instead
     * of the prompt handler.
     */
    public static void checkUpgrade(CheckListener checkListener) {
        INSTANCE.checkUpgrade(checkListener);
    }

    /**
     * 取消安装提醒
     */
    public static void cancelNotification() {
        // Does nothing before init.
        INSTANCE.cancelNotification();
    }

    /**
     * 是否正在提示中
     */
    public static boolean isPrompting() {
        return INSTANCE.isPrompting();
    }

    /**
     * 加载远程升级信息，使用指定的提示方式
     */
    public static void loadRemoteUpgradeInfo(PromptHandler handler) {
        INSTANCE.loadRemoteUpgradeInfo(handler);
    }

    /**
     * 获取版本更新变更记录H5地址
     */
    public static String getVersionChangeLogH5() {
        // Example: with appCode "demo" and subType "main" the result is the base URL followed by
        // "/changelog/demo?osType=android&isPublish=true&subType=main". An unset appCode or
        // subType is formatted as the text "null".
        return String.format(Locale.CHINA, "%s/changelog/%s?osType=android&isPublish=true&subType=%s", DfcUpgradePolicy.getBaseUrl(), Prome.config.getAppCode(), Prome.config.getSubType());
    }

    public static void startDownload(String downloadUrl, boolean fetchUpdateDir) {
        // While a download for the same URL is still tracked by the core, a second call is
        // ignored.
        INSTANCE.startDownload(downloadUrl, fetchUpdateDir);
    }

    /**
     * 推送直接进入更新中
     */
    public static void pushUpgrade(String upgradeStr) {
        // The pushed string is parsed by a push policy, and the check runs with the prompt flag
        // set to false.
        INSTANCE.pushCheckUpgrade(upgradeStr);
    }

    public static UpgradeInfo getUpgradeInfo() {
        // Reads the saved upgrade info from disk on every call. It may return null, and the core
        // itself checks for that.
        return PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
    }

    // 显示安装通知
    public static void showInstallNotification(String filePath) {
        // Does nothing before init. Otherwise it shows the install notification for the file and a
        // short toast.
        INSTANCE.showInstallNotification(filePath);
    }

    /**
     * OkHttpClient实例
     */
    private static OkHttpClient CLIENT_INSTANCE = null;

    /**
     * Lazily builds the client once and reuses it afterwards. debug is read only on the first
     * call, so changing it later does not affect the client. The builder is passed through the
     * instrumentation helper's builderInit before use.
     */
    private static OkHttpClient buildClientInstance() {
        if (CLIENT_INSTANCE != null) {
            return CLIENT_INSTANCE;
        }
        // debug defaults to true, so the network log interceptor is added unless setDebug(false)
        // runs before the first build.
        if (Prome.config.isDebug()) {
            CLIENT_INSTANCE = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient
                    .Builder()
                    .addInterceptor(new NetworkLogInterceptor()));;
        } else {
            CLIENT_INSTANCE = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        }
        return CLIENT_INSTANCE;
    }

    /**
     * 获取Context
     *
     * @return context
     */
    public static Context getContext() {
        // Returns null until init has stored the application.
        return INSTANCE.getContext();
    }

    /**
     * Fluent settings holder in which each setter returns this so calls can be chained. The
     * defaults are set in the field initialisers.
     */
    public static class Config {

        /**
         * Values for serverType. SERVER_RELEASE is the default, and setServerType does not check
         * that a value is one of these.
         */
        public static final int SERVER_CUSTOMER = 4;
        public static final int SERVER_DEBUG = 1;
        public static final int SERVER_PREVIEW = 2;
        public static final int SERVER_RELEASE = 3;
        /**
         * Activity classes for which canPrompt returns false. Access is guarded by a lock.
         */
        private Set<Class<? extends Activity>> nonePromptActs = new HashSet<>();

        /**
         * 是否开启debug模式，影响网络日志输出
         */
        private boolean debug = true;
        /**
         * 是否自动检查更新(初始化时)
         */
        private boolean autoCheckUpgrade = true;
        /**
         * 服务器类型
         */
        private int serverType = SERVER_RELEASE;
        /**
         * 下载进度允许通知的最小步长，默认10KB
         */
        private long minProgressStep = 10 * 1024L;
        /**
         * 下载进度允许通知的最小间隔时长，默认500ms
         */
        private long minProgressTime = 500L;
        /**
         * 是否隐藏检查成功的提示
         */
        private boolean hideSuccessToast;
        /**
         * AppCode effect on server
         */
        private String appCode;
        /**
         * App's Version name
         */
        private String appVersion;
        /**
         * App's Sub Type
         */
        private String subType;

        /**
         * checking layoutId
         */
        private int checkLayoutId = R.layout.prome_upgrade_checking_view;
        /**
         * upgrade layoutId
         */
        private UpgradeViewGetter upgradeViewGetter = null;
        /**
         * download layoutId
         */
        private int downloadLayoutId = R.layout.prome_download_view;

        /**
         * wifi change hint layoutId
         */
        private int wifiHintLayoutId = R.layout.prome_wifi_hint_view;
        /**
         * logo resourceId
         */
        private int logoId = -1;

        /**
         * notification str
         */
        private String notifyDownloading = "下载更新";
        /**
         * Default notification texts. Each one can be replaced with its setter.
         */
        private String notifyComplete = "下载完成";
        private String notifyPause = "下载中断";
        private String notifyFail = "下载失败";
        private String notifyInstall = "点击安装";

        /**
         * Stays null until setTokenGetter is called.
         */
        private ITokenGetterCallBack mTokenGetter;

        /**
         * App获取自身Token
         */
        public interface ITokenGetterCallBack {

            /**
             * Called to obtain the app's own token.
             */
            String getAppToken();

        }

        public Config() {

        }

        /**
         * Locks the static Prome.config object, not this instance, so every Config instance shares
         * that one lock.
         */
        public boolean canPrompt(Class<? extends Activity> act) {
            synchronized (config) {
                return !nonePromptActs.contains(act);
            }
        }

        /**
         * Adding the same class twice has no extra effect because the classes are kept in a set.
         */
        public Config addNonePromptAct(Class<? extends Activity> act) {
            synchronized (config) {
                nonePromptActs.add(act);
                return this;
            }
        }

        public boolean isDebug() {
            return debug;
        }

        /**
         * Only takes effect on the shared client if called before the client is first built.
         */
        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public boolean isAutoCheckUpgrade() {
            return autoCheckUpgrade;
        }

        /**
         * Read only by Prome.init, so it must be set before init to stop the automatic check.
         */
        public Config setAutoCheckUpgrade(boolean autoCheckUpgrade) {
            this.autoCheckUpgrade = autoCheckUpgrade;
            return this;
        }

        public int getServerType() {
            return serverType;
        }

        public Config setServerType(int serverType) {
            this.serverType = serverType;
            return this;
        }

        public long getMinProgressStep() {
            return minProgressStep;
        }

        /**
         * Default is 10 * 1024 = 10240 bytes.
         */
        public Config setMinProgressStep(long minProgressStep) {
            this.minProgressStep = minProgressStep;
            return this;
        }

        public long getMinProgressTime() {
            return minProgressTime;
        }

        /**
         * Default is 500 milliseconds.
         */
        public Config setMinProgressTime(long minProgressTime) {
            this.minProgressTime = minProgressTime;
            return this;
        }

        public boolean isHideSuccessToast() {
            return hideSuccessToast;
        }

        public Config setHideSuccessToast(boolean hideSuccessToast) {
            this.hideSuccessToast = hideSuccessToast;
            return this;
        }

        public String getAppCode() {
            return appCode;
        }

        /**
         * Used in the changelog URL and as the scheme of the changelog route.
         */
        public Config setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public Config setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public String getSubType() {
            return subType;
        }

        public Config setSubType(String subType) {
            this.subType = subType;
            return this;
        }

        public ITokenGetterCallBack getTokenGetter() {
            return mTokenGetter;
        }

        public Config setTokenGetter(ITokenGetterCallBack tokenGetter) {
            mTokenGetter = tokenGetter;
            return this;
        }

        public int getDownloadLayoutId() {
            return downloadLayoutId;
        }

        public Config setDownloadLayoutId(int downloadLayoutId) {
            this.downloadLayoutId = downloadLayoutId;
            return this;
        }

        public int getWifiHintLayoutId() {
            return wifiHintLayoutId;
        }

        public Config setWifiHintLayoutId(int wifiHintLayoutId) {
            this.wifiHintLayoutId = wifiHintLayoutId;
            return this;
        }

        public int getCheckLayoutId() {
            return checkLayoutId;
        }

        public Config setCheckLayoutId(int checkLayoutId) {
            this.checkLayoutId = checkLayoutId;
            return this;
        }

        /**
         * Wraps the layout id in an OldUpgradeViewGetter. getUpgradeViewGetter returns null until
         * this is called and again after clearUpgradeLayoutId.
         */
        public Config setUpgradeLayoutId(int upgradeLayoutId) {
            this.upgradeViewGetter = new OldUpgradeViewGetter(upgradeLayoutId);
            return this;
        }

        public Config clearUpgradeLayoutId() {
            this.upgradeViewGetter = null;
            return this;
        }

        public UpgradeViewGetter getUpgradeViewGetter() {
            return upgradeViewGetter;
        }

        public int getLogoResourceId() {
            return logoId;
        }

        /**
         * Default is -1.
         */
        public Config setLogoResourceId(int logoId) {
            this.logoId = logoId;
            return this;
        }

        public String getNotifyDownloading() {
            return notifyDownloading;
        }

        public Config setNotifyDownloading(String notifyDownloading) {
            this.notifyDownloading = notifyDownloading;
            return this;
        }

        public String getNotifyComplete() {
            return notifyComplete;
        }

        public Config setNotifyComplete(String notifyComplete) {
            this.notifyComplete = notifyComplete;
            return this;
        }

        public String getNotifyPause() {
            return notifyPause;
        }

        public Config setNotifyPause(String notifyPause) {
            this.notifyPause = notifyPause;
            return this;
        }

        public String getNotifyFail() {
            return notifyFail;
        }

        public Config setNotifyFail(String notifyFail) {
            this.notifyFail = notifyFail;
            return this;
        }

        public String getNotifyInstall() {
            return notifyInstall;
        }

        public Config setNotifyInstall(String notifyInstall) {
            this.notifyInstall = notifyInstall;
            return this;
        }

        /**
         * Returns null until setServerHost has been called. The backing field is declared just
         * below.
         */
        public String getServerHost() {
            return serverHost;
        }

        private String serverHost;

        public Config setServerHost(String serverHost) {
            this.serverHost = serverHost;
            return this;
        }

    }
}
