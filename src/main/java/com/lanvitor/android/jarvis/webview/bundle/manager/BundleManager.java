/*
 * Static entry point for offline H5 bundles that checks arguments and initialization state, then
 * delegates to BundleManagerImpl and IndexHelper. init must run on the main thread before
 * requireH5Url or refreshBundle, both of which reject use before it, and init calls after the
 * first do nothing. requireH5Url, resetAllAssetBundle, requireBundleHistory and
 * changeBundleVersion wrap the caller's callback in LambdaMainCallbackWrapper before handing it
 * on, while refreshBundle passes it as given. The local lookup, history, reset and version-change
 * methods do not check the initialized flag.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5BundleHistory;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5Response;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.HistoryBundleResponse;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.JarvisWebviewBundleIdx;

import java.util.List;

/**
 * 离线ZIP 工具包
 */
public final class BundleManager {

    /**
     * 立即加载
     */
    public static final int LOAD_TYPE_IMMEDIATELY = 2;
    /**
     * 不立即加载
     */
    public static final int LOAD_TYPE_LAG = 1;

    /**
     * Set by the first init and never reset; volatile so that reads on other threads see the value
     * once init has set it.
     */
    private static volatile boolean initialized = false;

    /**
     * 原生层获取 h5 网址，使用 AUTO_PRESENT 策略
     *
     * @param name 离线 Bundle 应用名
     */
    public static void requireEnableUrl(String name, @NonNull LambdaCallback<H5Response> callback) {
        // Goes through requireH5Url's checks, so an empty name or an uninitialized manager throws
        // here too.
        requireH5Url(callback, name, LoadStrategy.AUTO_PRESENT);
    }

    /**
     * 根据策略获取资源的优先级
     *
     * @param name     资源组
     * @param callback 响应回调
     */
    public static void requireH5Url(@NonNull LambdaCallback<H5Response> callback,
                                    String name, LoadStrategy strategy) {
        // Checks run in the order name, callback, initialization, so an empty name is reported
        // even before init has run.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Jarvis Webview Bundle Manager：name 为空");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Jarvis Webview Bundle Manager：callback 为空");
        }
        checkInitialized();
        BundleManagerImpl.loadH5Url(new LambdaMainCallbackWrapper<>(callback), name, strategy);
    }


    public static List<LocalH5BundleInfo> requireLocalH5Bundles() {
        return BundleManagerImpl.getLocalBundleInfos();
    }

    public static H5BundleInfo requireLocalH5BundleInfo(String name) {
        return BundleManagerImpl.getH5BundleInfo(name);
    }

    public static WebResourceResponse requireLocalH5Response(String url) {
        return BundleManagerImpl.getWebResourceResponse(url);
    }

    /**
     * 重置所有 asset 中的 bundle
     * 回调在主线程
     */
    public static void resetAllAssetBundle(final LambdaCallback<Boolean> callback) {
        // Runs whether or not init has been called; the callback is wrapped as passed, without a
        // null check.
        BundleManagerImpl.unzipAllAssetBundles(new LambdaMainCallbackWrapper<>(callback));
    }

    public static void init(@NonNull Context context, @NonNull H5BundleEnv env,
                            int loadType, @Nullable String appKey, @Nullable String appSecret) {
        // The short form turns on both the asset and the network bundle sources.
        init(context, env, loadType, appKey, appSecret, true, true);
    }

    public static void init(@NonNull Context context, @NonNull H5BundleEnv env,
                            int loadType, @Nullable String appKey, @Nullable String appSecret,
                            boolean isEnableAssets, boolean isEnableNetwork) {

        if (context == null) {
            throw new IllegalArgumentException("Jarvis Webview Bundle Manager：context 为空");
        }

        // Only the two LOAD_TYPE constants pass this check; for example, 0 or 3 throws.
        if (loadType != LOAD_TYPE_IMMEDIATELY && loadType != LOAD_TYPE_LAG) {
            throw new IllegalArgumentException("Jarvis Webview Bundle Manager：loadType 必须为 LOAD_TYPE_LAG | LOAD_TYPE_IMMEDIATELY");
        }

        // The main-thread rule is enforced on every call, including repeat calls that otherwise do
        // nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("Jarvis Webview Bundle Manager：初始化方法必须在主线程调用");
        }

        // The flag is set before delegating, so only the first call reaches
        // BundleManagerImpl.init, and a later call with a different env or different keys has no
        // effect.
        if (!initialized) {
            initialized = true;
            BundleManagerImpl.init(context, env, loadType, appKey, appSecret, isEnableAssets, isEnableNetwork);
        }
    }

    /**
     * Only the two strings are validated; initialization is not checked, and the callback goes to
     * the wrapper as passed.
     */
    public static void requireBundleHistory(String moduleName, String env,
                                            @NonNull LambdaCallback<List<H5BundleHistory>> callback) {

        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("name 不能为空");
        }

        if (TextUtils.isEmpty(env)) {
            throw new IllegalArgumentException("env 不能为空");
        }

        BundleManagerImpl.fetchBundleHistory(moduleName, env,
                new LambdaMainCallbackWrapper<>(callback));
    }


    public static JarvisWebviewBundleIdx getJarvisIdx() {
        return IndexHelper.getIndex();
    }

    /**
     * 刷新所有 bundle
     */
    public static void refreshBundle(@Nullable LambdaCallback<Boolean> callback) {
        // Unlike checkInitialized, this path throws IllegalArgumentException, and the callback,
        // which may be null, is handed on without LambdaMainCallbackWrapper.
        if (initialized) {
            BundleManagerImpl.updateNetworkBundlesAsync(callback);
        } else {
            throw new IllegalArgumentException("未初始化");
        }
    }

    /**
     * Only a null history is rejected; the callback is wrapped and initialization is not checked.
     */
    public static void changeBundleVersion(H5BundleHistory bundleHistory, LambdaCallback<HistoryBundleResponse> callback) {
        if (bundleHistory == null) {
            throw new IllegalArgumentException("history 不能为空");
        }
        BundleManagerImpl.changeBundleVersion(bundleHistory, new LambdaMainCallbackWrapper<>(callback));
    }

    /**
     * A plain mutable record with public fields and no validation, describing one bundle version.
     */
    public static class H5BundleInfo {
        public String name;  //bundle名称
        public String onlineUrl;  //在线地址
        public String env;  //环境
        public String branch; //分支
        public String version; //版本号
        public String pathname; //相对路径
        public boolean enable;//是否可用
    }

    public static class LocalH5BundleInfo {
        public String name; //bundle名称
        public String currentVersion; //当前版本号
        public List<H5BundleInfo> versionList;//版本列表
    }


    /**
     * Passed through to BundleManagerImpl.loadH5Url unchanged; requireEnableUrl fixes it to
     * AUTO_PRESENT.
     */
    public enum LoadStrategy {
        OFFLINE_PRESENT,
        ONLINE_PRESENT,
        AUTO_PRESENT
    }

    /**
     * Throws IllegalStateException when init has not run; requireH5Url is the only caller.
     */
    private static void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Jarvis Webview Bundle Manager: 未完成初始化,不能使用离线bundle");
        }
    }
}
