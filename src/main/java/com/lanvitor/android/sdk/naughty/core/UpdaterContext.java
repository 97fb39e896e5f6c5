/*
 * Keeps a per-bundle record in SharedPreferences under RN_SP, in the form branch&&version&&hosts,
 * and drives update checks for one component at a time. Static helpers write, read, compare and
 * clear these records for any caller. A single instance holds the target component's URL, branch,
 * version and hosts through chained setters; checkForUpdates compares that target with the stored
 * record and then starts a FetchUpdateTask or reports completion. Listeners receive start, finish
 * and error callbacks through Interface.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * 单例，自动更新的上下文，存储默认的参数，以及执行更新的执行者
 * 为任务执行者提供数据
 *
 */
public class UpdaterContext {

    /**
     * The null check is not synchronized, and only the Context passed on the first call is kept;
     * later Context arguments are ignored.
     */
    private static volatile UpdaterContext instance;
    private Context mContext;
    private String mComponentName;
    private String mBundleDownloadURL;
    private String mBundleBranch;
    private String mBundleVersion;
    private String mBundleHosts;
    private Interface anInterface;

    private UpdaterContext() {
    }

    public static UpdaterContext getInstance(Context context) {
        if (instance == null) {
            instance = new UpdaterContext();
            instance.mContext = context;
        }
        return instance;
    }

    public static void storeBranchVersion(Context context, String bundleName, String branch, String version, String hosts) {
        SharedPreferences preferences = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null hosts value is concatenated as the text "null", so the third part is never empty
        // in that case.
        editor.putString(bundleName, branch + RN_VERSION_BRANCH_SPLIT + version + RN_VERSION_BRANCH_SPLIT + hosts);
        editor.apply();
    }

    public static String getBranchVersion(Context context, String bundleName) {
        SharedPreferences preferences = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String defaultStr = "";
        return preferences.getString(bundleName, defaultStr);
    }

    /**
     * 本地是否需要拷贝，根据RN_SHARED_PREFERENCES中是否存在
     * 1. 本地不存在，则需要拷贝
     * 2. 本地存储的版本号低于需要拷贝的版本号，需要拷贝
     */
    public static boolean hasNeedCopy(Context context, String bundleName, String targetVersion) {
        SharedPreferences preferences = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String defaultStr = "";
        String localVersion = preferences.getString(bundleName, defaultStr);
        // True when there is no record at all, which means a copy is needed.
        boolean hasLocal = TextUtils.isEmpty(localVersion);
        if (hasLocal) {
            return true;
        } else {
            String[] arrays = localVersion.split(RN_VERSION_BRANCH_SPLIT);
            if (arrays.length >= 2) {
                localVersion = arrays[1];
                // Only an exact -1 from versionCompare requests a copy, so equal or higher stored
                // versions are kept.
                return (RNUtils.versionCompare(localVersion, targetVersion) == -1);
            } else {
                // A record without a version part is treated as needing a copy.
                return true;
            }
        }
    }

    public static void clearStore(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    public static void clearStore(Context context, String bundleName) {
        SharedPreferences preferences = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(bundleName);
        editor.apply();
    }

    public UpdaterContext setInterface(Interface anInterface) {
        this.anInterface = anInterface;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public UpdaterContext setComponentName(String componentName) {
        mComponentName = componentName;
        return this;
    }

    public UpdaterContext setBundleDownloadURL(String bundleDownloadURL) {
        mBundleDownloadURL = bundleDownloadURL;
        return this;
    }

    public UpdaterContext setBundleBranch(String bundleBranch) {
        mBundleBranch = bundleBranch;
        return this;
    }

    public UpdaterContext setBundleVersion(String bundleVersion) {
        mBundleVersion = bundleVersion;
        return this;
    }

    public UpdaterContext setBundleHosts(String hosts) {
        mBundleHosts = hosts;
        return this;
    }

    public void checkForUpdates() {
        if (TextUtils.isEmpty(mComponentName)) {
            RNUtils.log("模块名字为空，中断操作");
            return;
        }
        // Skips the component whose name RNManager currently reports, so its bundle is not
        // replaced while it runs.
        String componentName = RNManager.getInstance().getComponentName();
        if (TextUtils.equals(componentName, mComponentName)) {
            RNUtils.log("模块正在执行，中断操作");
            return;
        }
        RNUtils.log("开始检测Bundle更新...");
        if (getShouldDownload()) {
            // The task receives the current field values, which makes the next setter calls
            // independent of this check.
            FetchUpdateTask updateTask = new FetchUpdateTask(anInterface, mContext, mComponentName, mBundleDownloadURL, mBundleBranch, mBundleVersion, mBundleHosts);
            updateTask.execute();
        } else {
            RNUtils.log("本地已是最新版");
            // Listeners are told the check has finished even though no download happened.
            updateFinished(mComponentName);
        }
    }

    /**
     * 从首选项中获取存储的分支与版本信息
     */
    public String getBundleVersion(String bundleName) {
        // Returns the whole stored record, for example "master&&1.2.0&&", not only the version.
        SharedPreferences preferences = mContext.getSharedPreferences(UpdaterContext.RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String defaultVersion = "";
        return preferences.getString(bundleName, defaultVersion);
    }

    // 根据记录里的版本是否与config配置的相同判断是否需要更新
    private boolean getShouldDownload() {
        String localVersion = getBundleVersion(mComponentName);
        RNUtils.log("bundle版本:" + localVersion);
        // With at least two parts the version is taken; otherwise the raw record is compared as a
        // whole.
        String[] arrays = localVersion.split(RN_VERSION_BRANCH_SPLIT);
        if (arrays.length >= 2) {
            localVersion = arrays[1];
        }
        // Any difference triggers a download, including a downgrade. For example, stored 1.3.0
        // against target 1.2.0 returns true.
        return TextUtils.isEmpty(localVersion) || (!TextUtils.equals(localVersion, mBundleVersion));
    }

    /**
     * 通知外部监听器
     */
    public void updateStart() {
        // All three notifications do nothing until setInterface has been called.
        if (anInterface != null) {
            anInterface.updateStart();
        }
    }

    public void updateFinished(String name) {
        if (anInterface != null) {
            anInterface.updateFinished(name);
        }
    }

    public void updateError() {
        if (anInterface != null) {
            anInterface.updateError();
        }
    }

    /**
     * Callbacks that an update listener supplies through setInterface.
     */
    public interface Interface {

        public void updateStart();

        public void updateFinished(String name);

        public void updateError();
    }


    /**
     * 用于存储各bundle版本号的数据存储的首选项
     */
    public static final String RN_SHARED_PREFERENCES = "RN_SP";
    /**
     * bundle存储的文件夹
     */
    public static final String RN_STORED_JS_FOLDER = "N3JSBundle";
    /**
     * 完整js包的名字
     */
    public static final String RN_STORED_JS_FILENAME = "index.android.jsbundle";
    /**
     * 完整js包中提取出来的公共部分
     */
    public static final String RN_STORED_JS_COMMON_FILENAME = "index.android.common.jsbundle";
    /**
     * 轻量级js包的名字
     */
    public static final String RN_STORED_JS_SMALL_FILENAME = "index.android.smallest.jsbundle";
    /**
     * bundle的分支与版本的分隔符
     */
    public static final String RN_VERSION_BRANCH_SPLIT = "&&";
}
