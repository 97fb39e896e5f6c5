/*
 * Holds the webview module's settings and publishes one instance as a static default for the rest
 * of the code to read. Settings are gathered in the nested Builder, and Builder.installDefault is
 * the only way to create an instance, because both build and the constructor are private. The
 * constructor copies the builder fields, then calls BundleManager.init with the debug, update,
 * name, version and hotfix flags. Most fields are final, but four listeners can be swapped later
 * through setters. Bridges go to the shared BridgeProcessor singleton, while network notifications
 * go through a NetworkNotifier owned by each instance.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.jockeyjs.util.JockeyUtil;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.Bridge;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.bundle.manager.H5BundleEnv;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.event.JarvisWebViewAppStatus;
import com.lanvitor.android.jarvis.webview.core.event.PageStatusNotifier;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ChooseFileListener;
import com.lanvitor.android.jarvis.webview.util.JarvisCommonUtil;
import com.lanvitor.android.jarvis.webview.util.LogUtil;

import java.util.List;
import java.util.Map;

public class JarvisWebviewConfig {
    /**
     * Set only through setDefaultInstance. It stays null until installDefault runs, so until then
     * getDefault throws and getDefaultInstance returns null.
     */
    private static JarvisWebviewConfig defaultInstance;

    /**
     * Stores the application context taken from the builder's context, or null if the builder had
     * none.
     */
    private final Context mContext; //上下文管理

    /**
     * Never null, because a missing name is turned into the empty string. It is also passed to
     * BundleManager.init as the app name.
     */
    private final String appName;

    private final LazyTriggerCallback triggerCallback;   //webview与客户端交互回调
    private final LazyTokenCallback tokenCallback;
    private final LazyCookieCallback cookieCallback;
    private final LoadBundleCallback loadBundleCallback;

    /**
     * The Builder constructor sets this to jarvis_webview_ic_refresh, so it has a value even when
     * setRefreshIcon is never called.
     */
    private final int refreshIcon;
    private final View animationView;
    private final String pullRefreshText;
    private final String refreshingText;
    private final String loosenRefreshText;
    private final AnimationCallback animationCallback;

    /**
     * setAnimationIcon rejects zero ids, so a zero here can only mean that setter was never
     * called; the same holds for the next two fields.
     */
    private final int refreshLoadingIcon;
    private final int refreshIconAnimationSetId;
    private final int refreshAnimationListId;

    /**
     * initBundle turns this into update mode 2 when true and 1 when false.
     */
    private final boolean immediateUpdate;
    /**
     * initBundle uses this to choose H5BundleEnv.DEV over RROD, and Builder.debug also copies it
     * to JockeyUtil and LogUtil.
     */
    private final boolean debug;
    private final boolean isHotfixInDebug;
    /**
     * The Builder defaults this to true and isHotfixInDebug to false; both are passed unchanged to
     * BundleManager.init.
     */
    private final boolean needOnlineUpdate;
    private final String scheme;
    private final boolean enableTextAutoAdjust;
    private final Map nav;

    /**
     * Unlike the final fields above, these can change after install. Four of them have setters, so
     * readers get whatever was set last, while networkNotifier has no setter and is created in the
     * constructor.
     */
    private NetworkNotifier networkNotifier;
    private JarvisWebviewStatesListener webviewStatesListener;
    private LoadingViewCallback loadingViewCallback;
    private PageStatusNotifier.PageStatusNotifierListener pageStatusNotifierListener;
    private ChooseFileListener chooseFileListener;

    private JarvisWebviewConfig(Builder builder) {
        // Only the application context is kept, since this object lives on in a static field; a
        // null builder context stays null and is then handed to initBundle.
        this.mContext = builder.context == null ? null : builder.context.getApplicationContext();
        this.appName = builder.appName == null ? "" : builder.appName;
        this.triggerCallback = builder.triggerCallback;
        this.tokenCallback = builder.tokenCallback;
        this.cookieCallback = builder.cookieCallback;
        this.loadBundleCallback = builder.loadBundleCallback;
        this.refreshIcon = builder.refreshIcon;
        this.animationView = builder.animationView;
        this.pullRefreshText = builder.pullRefreshText;
        this.refreshingText = builder.refreshingText;
        this.loosenRefreshText = builder.loosenRefreshText;
        this.animationCallback = builder.animationCallback;
        this.refreshLoadingIcon = builder.refreshLoadingIcon;
        this.refreshIconAnimationSetId = builder.refreshIconAnimationSetId;
        this.refreshAnimationListId = builder.refreshAnimationListId;
        this.immediateUpdate = builder.immediateUpdate;
        this.debug = builder.debug;
        this.isHotfixInDebug = builder.isHotfixInDebug;
        this.needOnlineUpdate = builder.needOnlineUpdate;
        this.scheme = builder.scheme;
        this.enableTextAutoAdjust = builder.enableTextAutoAdjust;

        // 调用初始化API初始化本地bundle管理的配置
        initBundle();
        // initBundle reads only the fields assigned above it (context, appName, debug,
        // immediateUpdate, isHotfixInDebug, needOnlineUpdate). Moving any of those assignments
        // below the call would hand BundleManager default values.
        this.nav = builder.nav;

        // Each config gets a new notifier, so listeners registered on an earlier default are not
        // carried over when installDefault runs again.
        this.networkNotifier = new NetworkNotifier();
        this.webviewStatesListener = builder.webviewStatesListener;
        this.loadingViewCallback = builder.loadingViewCallback;
        this.pageStatusNotifierListener = builder.pageStatusNotifierListener;

        this.chooseFileListener = builder.chooseFileListener;
    }

    /**
     * Returns null before installDefault; use getDefault where a missing config should fail at
     * once.
     */
    public static JarvisWebviewConfig getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Returns its argument unchanged; passing null clears the default, and getDefault then throws
     * again.
     */
    public static JarvisWebviewConfig setDefaultInstance(
            JarvisWebviewConfig defaultInstance) {
        JarvisWebviewConfig.defaultInstance = defaultInstance;
        return defaultInstance;
    }

    /**
     * The Builder constructor fills in the refresh defaults and calls
     * EventDisPatcher.initRegisterBridge before any setter runs.
     */
    public static Builder builder(Application application) {
        return new Builder(application);
    }

    public static JarvisWebviewConfig getDefault() {
        if (defaultInstance != null) {
            return defaultInstance;
        }
        throw new IllegalStateException("JarvisWebviewConfig 未进行初始化操作");
    }

    /**
     * Example: with debug true and immediateUpdate false this calls init(context, DEV, 1, appName,
     * versionName, isHotfixInDebug, needOnlineUpdate), where versionName is read from the stored
     * context.
     */
    private void initBundle() {
        BundleManager.init(mContext, debug ? H5BundleEnv.DEV : H5BundleEnv.RROD, immediateUpdate ? 2 : 1, getAppName(), JarvisCommonUtil.getVersionName(mContext), isHotfixInDebug, needOnlineUpdate);
    }
    /**
     * The listener is held by this instance's notifier, not by a shared one; pair each add with
     * removeNetworkNotifyListener on the same config.
     */
    public void addNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        this.networkNotifier.addListener(listener);
    }

    public AnimationCallback getAnimationCallback() {
        return animationCallback;
    }

    public View getAnimationView() {
        return animationView;
    }

    public String getAppName() {
        return appName;
    }

    public ChooseFileListener getChooseFileListener() {
        return chooseFileListener;
    }

    public Context getContext() {
        return mContext;
    }

    public LazyCookieCallback getCookieCallback() {
        return cookieCallback;
    }

    public LoadBundleCallback getLoadBundleCallback() {
        return loadBundleCallback;
    }
    public LoadingViewCallback getLoadingViewCallback() {
        return loadingViewCallback;
    }

    public String getLoosenRefreshText() {
        return loosenRefreshText;
    }

    public Map getNav() {
        return nav;
    }

    public NetworkNotifier getNetworkNotifier() {
        return networkNotifier;
    }
    public PageStatusNotifier.PageStatusNotifierListener getPageStatusNotifierListener() {
        return pageStatusNotifierListener;
    }
    public String getPullRefreshText() {
        return pullRefreshText;
    }

    public int getRefreshAnimationListId() {
        return refreshAnimationListId;
    }

    public int getRefreshIcon() {
        return refreshIcon;
    }

    public int getRefreshIconAnimationSetId() {
        return refreshIconAnimationSetId;
    }

    public int getRefreshLoadingIcon() {
        return refreshLoadingIcon;
    }

    public String getRefreshingText() {
        return refreshingText;
    }

    public String getScheme() {
        return scheme;
    }

    public LazyTokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public LazyTriggerCallback getTriggerCallback() {
        return triggerCallback;
    }

    public JarvisWebviewStatesListener getWebviewStatesListener() {
        return webviewStatesListener;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnableTextAutoAdjust() {
        return enableTextAutoAdjust;
    }

    public boolean isHotfixInDebug() {
        return isHotfixInDebug;
    }

    public boolean isImmediateUpdate() {
        return immediateUpdate;
    }

    public boolean isNeedOnlineUpdate() {
        return needOnlineUpdate;
    }

    /**
     * Forwards the item to the listeners registered on this instance's notifier.
     */
    public void notifyNetwork(ResultWebNetworkItem item) {
        this.networkNotifier.notifyNetwork(item);
    }

    public void removeNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        this.networkNotifier.removeListener(listener);
    }

    /**
     * This setter and the three after it replace a listener on the live config without rebuilding
     * it.
     */
    public void setChooseFileListener(ChooseFileListener chooseFileListener) {
        this.chooseFileListener = chooseFileListener;
    }

    public void setLoadingViewCallback(LoadingViewCallback loadingViewCallback) {
        this.loadingViewCallback = loadingViewCallback;
    }

    public void setPageStatusNotifierListener(PageStatusNotifier.PageStatusNotifierListener pageStatusNotifierListener) {
        this.pageStatusNotifierListener = pageStatusNotifierListener;
    }

    public void setWebviewStatesListener(JarvisWebviewStatesListener webviewStatesListener) {
        this.webviewStatesListener = webviewStatesListener;
    }

    /**
     * Registers the bridge with the process-wide BridgeProcessor rather than with this instance,
     * so it stays registered if another config becomes the default. Returns this so calls can be
     * chained.
     */
    public JarvisWebviewConfig subscribeBridge(Bridge bridge){
        BridgeProcessor.getInstance().addBridge(bridge);
        return this;
    }

    public JarvisWebviewConfig unSubscribeBridge(Bridge bridge){
        BridgeProcessor.getInstance().removeBridge(bridge);
        return this;
    }

    /**
     * Set together with the custom view through Builder.setAnimationView; the config only stores
     * both.
     */
    public interface AnimationCallback {
        void startAnimation();
        void stopAnimation();
    }

    public interface LoadBundleCallback {
        void offline(String bundleName);
        void online(String bundleName);
    }

    /**
     * Receives the fragment and its root FrameLayout. It can be set in the Builder or later
     * through setLoadingViewCallback.
     */
    public interface LoadingViewCallback {
        void onAttachView(JarvisWebviewFragment fragment, FrameLayout rootView);
    }

    /**
     * Supplies a host list and a name-to-value cookie map when asked, and the config stores only
     * the callback, not the values.
     */
    public interface LazyCookieCallback {
        List<String> getHostWhiteList();

        Map<String, String> getCookies();
    }

    public interface LazyTokenCallback {
        String getUserToken();
    }

    public interface LazyTriggerCallback{
        void onCallback(Bundle params, String triggerName);
    }

    /**
     * Collects settings in mutable fields. A config is produced only through installDefault, which
     * builds the instance, stores it and reads it back as the default.
     */
    public static class Builder {
        private Context context;
        private String appName;
        private LazyTriggerCallback triggerCallback;
        private LazyTokenCallback tokenCallback;
        private LazyCookieCallback cookieCallback;
        private LoadBundleCallback loadBundleCallback;
        private int refreshIcon;
        private View animationView;
        private String pullRefreshText;
        private String refreshingText;
        private String loosenRefreshText;
        private AnimationCallback animationCallback;
        private int refreshLoadingIcon;
        private int refreshIconAnimationSetId;
        private int refreshAnimationListId;
        private boolean immediateUpdate;
        private boolean debug;
        private boolean isHotfixInDebug = false;
        private boolean needOnlineUpdate = true;
        private String scheme;
        private boolean enableTextAutoAdjust;
        private Map nav;

        private JarvisWebviewStatesListener webviewStatesListener; //JarvisWebview创建回调
        private LoadingViewCallback loadingViewCallback;
        private PageStatusNotifier.PageStatusNotifierListener pageStatusNotifierListener;
        private ChooseFileListener chooseFileListener;

        /**
         * Sets the refresh icon and the three pull-to-refresh labels here, so their setters are
         * optional. The context is stored as given and only reduced to the application context by
         * the config constructor.
         */
        public Builder(Context context) {
            this.refreshIcon = R.drawable.jarvis_webview_ic_refresh;
            this.pullRefreshText = "下拉刷新";
            this.refreshingText = "正在刷新";
            this.loosenRefreshText = "松开刷新";
            this.enableTextAutoAdjust = false;

            this.context = context;
            EventDisPatcher.getInstance().initRegisterBridge();
        }

        /**
         * Copies debug to JockeyUtil.DEBUG again, so the flag is false when debug was never
         * called. Bridge registration runs before the constructor, which calls BundleManager.init.
         */
        private JarvisWebviewConfig build() {
            JockeyUtil.DEBUG = this.debug;
            EventDisPatcher.getInstance().initRegisterBridge();
            return new JarvisWebviewConfig(this);
        }

        /**
         * Runs only after the new config has been stored as the default, inside the same lock.
         */
        private void initOther(Context context) {
            JarvisWebViewAppStatus.init(context);
        }

        public Builder bundleImmediateUpdate(boolean immediateUpdate) {
            this.immediateUpdate = immediateUpdate;
            return this;
        }

        /**
         * Applies the flag to JockeyUtil and LogUtil right away, as well as keeping it for the
         * config.
         */
        public Builder debug(boolean debug) {
            this.debug = debug;
            JockeyUtil.DEBUG = debug;
            LogUtil.instance().debugger(debug);
            return this;
        }

        /**
         * Builds, publishes and then initializes JarvisWebViewAppStatus, all under the class lock,
         * so concurrent installDefault calls run one after another.
         */
        public JarvisWebviewConfig installDefault() {
            synchronized (JarvisWebviewConfig.class) {
                JarvisWebviewConfig.setDefaultInstance(build());
                initOther(context);
                return JarvisWebviewConfig.getDefaultInstance();
            }
        }

        public Builder isHotfixInDebug(boolean isHotfixInDebug) {
            this.isHotfixInDebug = isHotfixInDebug;
            return this;
        }

        /**
         * Zero is never a valid Android resource id, so it throws RuntimeException before anything
         * is stored.
         */
        public Builder setAnimationDrawable(@DrawableRes int refreshAnimationListId) {
            if (refreshAnimationListId == 0)
                throw new RuntimeException("Resource id is 0");

            this.refreshAnimationListId = refreshAnimationListId;
            return this;
        }

        /**
         * If either id is 0 it throws before storing, so a failed call leaves the previous pair in
         * place.
         */
        public Builder setAnimationIcon(@DrawableRes int refreshLoadingIcon, @AnimRes int refreshIconAnimationSetId) {
            if (refreshLoadingIcon == 0 || refreshIconAnimationSetId == 0)
                throw new RuntimeException("Resource id is 0");

            this.refreshLoadingIcon = refreshLoadingIcon;
            this.refreshIconAnimationSetId = refreshIconAnimationSetId;
            return this;
        }

        public Builder setAnimationView(@NonNull View animationView, @NonNull AnimationCallback animationCallback) {
            this.animationView = animationView;
            this.animationCallback = animationCallback;
            return this;
        }

        /**
         * Null is allowed here, because the config constructor turns it into the empty string.
         */
        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChooseFileListener(ChooseFileListener chooseFileListener) {
            this.chooseFileListener = chooseFileListener;
            return this;
        }

        public Builder setCookie(LazyCookieCallback cookieCallback) {
            this.cookieCallback = cookieCallback;
            return this;
        }

        public Builder setEnableTextAutoAdjust(boolean enableTextAutoAdjust) {
            this.enableTextAutoAdjust = enableTextAutoAdjust;
            return this;
        }
        public Builder setLoadBundleCallback(LoadBundleCallback callback) {
            this.loadBundleCallback = callback;
            return this;
        }

        public Builder setLoadingViewCallback(LoadingViewCallback loadingViewCallback) {
            this.loadingViewCallback = loadingViewCallback;
            return this;
        }

        public Builder setLoosenRefreshText(@NonNull String loosenRefreshText) {
            this.loosenRefreshText = loosenRefreshText;
            return this;
        }

        /**
         * Kept as a raw Map and handed to the config as given.
         */
        public Builder setNav(Map nav) {
            this.nav = nav;
            return this;
        }

        public Builder setOnlineUpdate(boolean needOnlineUpdate) {
            this.needOnlineUpdate = needOnlineUpdate;
            return this;
        }

        public Builder setPageStatusNotifierListener(PageStatusNotifier.PageStatusNotifierListener pageStatusNotifierListener) {
            this.pageStatusNotifierListener = pageStatusNotifierListener;
            return this;
        }

        public Builder setPullRefreshText(@NonNull String pullRefreshText) {
            this.pullRefreshText = pullRefreshText;
            return this;
        }

        public Builder setRefreshIcon(@DrawableRes int refreshIcon) {
            this.refreshIcon = refreshIcon;
            return this;
        }

        public Builder setRefreshingText(@NonNull String refreshingText) {
            this.refreshingText = refreshingText;
            return this;
        }

        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setTriggerCallback(LazyTriggerCallback callback) {
            this.triggerCallback = callback;
            return this;
        }

        public Builder setUserToken(LazyTokenCallback tokenCallback) {
            this.tokenCallback = tokenCallback;
            return this;
        }

        public Builder setWebviewStatesListener(JarvisWebviewStatesListener webviewStatesListener) {
            this.webviewStatesListener = webviewStatesListener;
            return this;
        }
    }
}
