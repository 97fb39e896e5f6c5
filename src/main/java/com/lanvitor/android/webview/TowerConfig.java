/*
 * Holds the settings shared by the web pages: user agent, toolbar flags and icons, lazy callbacks
 * for triggers, user token and cookies, and a network notifier. TowerBuilder collects the values.
 * Its build() also sets the static debug flags and, on KitKat and later, may enable web contents
 * debugging, then copies everything into a new TowerConfig. One process-wide instance can exist:
 * installDefaultTower stores it once, and getDefault creates a plain one lazily if none was
 * installed. After either has run, installing throws.
 */
package com.lanvitor.android.webview;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import android.webkit.WebView;

import com.jockeyjs.util.JockeyUtil;
import com.lanvitor.android.mista.bundle.BundleManager;
import com.lanvitor.android.webview.bean.ResultWebNetworkItem;
import com.lanvitor.android.webview.helper.TowerException;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.towerwebview.TowerWebViewLogUtil;

import java.util.List;
import java.util.Map;

public class TowerConfig {
    private String userAgent;
    private LazyTriggerCallback triggerCallback;
    private LazyTokenCallback tokenCallback;
    private LazyCookieCallback cookieCallback;
    private boolean alwaysShowClose;
    private boolean alwaysShowMore;
    private boolean enableLocalBundle;
    private int moreIcon = R.drawable.tower_ic_more;
    private int refreshIcon = R.drawable.tower_ic_refresh;
    /**
     * Each config gets its own notifier, so listeners added to one instance do not hear items sent
     * through another.
     */
    private NetworkNotifier networkNotifier;

    /**
     * Written at most once, always inside a lock on TowerConfig.class, either by
     * installDefaultTower or lazily by getDefault.
     */
    static TowerConfig defaultInstance;

    TowerConfig(TowerBuilder builder) {
        userAgent = builder.userAgent;
        triggerCallback = builder.triggerCallback;
        tokenCallback = builder.tokenCallback;
        cookieCallback = builder.cookieCallback;
        alwaysShowClose = builder.alwaysShowClose;
        alwaysShowMore = builder.alwaysShowMore;
        enableLocalBundle = builder.enableLocalBundle;
        moreIcon = builder.moreIcon;
        refreshIcon = builder.refreshIcon;
        networkNotifier = new NetworkNotifier();
    }

    public static TowerConfig getDefault() {
        // The second test inside the lock keeps two threads from both creating an instance. The
        // lazy default uses builder defaults and skips build(), so no debug flag is set by it.
        if (defaultInstance == null) {
            synchronized (TowerConfig.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TowerConfig(new TowerBuilder());
                }
            }
        }
        return defaultInstance;
    }

    /**
     * True once getDefault or installDefaultTower has run, so a custom default can be installed
     * only while this is false.
     */
    public static boolean hasBeenInitialized() {
        return defaultInstance != null;
    }

    public static TowerBuilder builder() {
        return new TowerBuilder();
    }

    /**
     * Setters change this instance in place, so every holder of it, including the shared default,
     * sees the new value.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAlwaysShowMore(boolean show) {
        this.alwaysShowMore = show;
    }

    public void setMoreIcon(@DrawableRes int moreIcon) {
        this.moreIcon = moreIcon;
    }

    public void setRefreshIcon(@DrawableRes int refreshIcon) {
        this.refreshIcon = refreshIcon;
    }

    public void setTriggerCallback(LazyTriggerCallback triggerCallback) {
        this.triggerCallback = triggerCallback;
    }

    public void setCookieCallback(LazyCookieCallback cookieCallback) {
        this.cookieCallback = cookieCallback;
    }

    public void setTokenCallback(LazyTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public LazyTriggerCallback getTriggerCallback() {
        return triggerCallback;
    }

    public LazyTokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public LazyCookieCallback getCookieCallback() {
        return cookieCallback;
    }

    public boolean isNeedAlwaysShowMore() {
        return alwaysShowMore;
    }

    public boolean isEnableLocalBundle() {
        return enableLocalBundle;
    }

    public boolean isNeedAlwaysShowClose() {
        return alwaysShowClose;
    }

    public int getMoreIcon() {
        return moreIcon;
    }

    public int getRefreshIcon() {
        return refreshIcon;
    }

    public void addNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        networkNotifier.addListener(listener);
    }

    public void removeNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        networkNotifier.removeListener(listener);
    }

    public void notifyNetwork(ResultWebNetworkItem item) {
        networkNotifier.notifyNetwork(item);
    }

    public static class TowerBuilder {
        private boolean debug;
        private boolean chromeDebug;
        private String userAgent;
        private LazyTriggerCallback triggerCallback;
        private LazyTokenCallback tokenCallback;
        private LazyCookieCallback cookieCallback;
        /**
         * The more and close buttons default to shown, while local bundles stay off until
         * enableLocalBundle is called.
         */
        private boolean alwaysShowMore = true;
        private boolean alwaysShowClose = true;
        private int moreIcon = R.drawable.tower_ic_more;
        private int refreshIcon = R.drawable.tower_ic_refresh;
        private boolean enableLocalBundle = false;

        public TowerBuilder setTriggerCallback(LazyTriggerCallback triggerCallback) {
            this.triggerCallback = triggerCallback;
            return this;
        }

        public TowerBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TowerBuilder chromeDebug(boolean chromeDebug) {
            this.chromeDebug = chromeDebug;
            return this;
        }

        public TowerBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public TowerBuilder setUserToken(LazyTokenCallback callback) {
            tokenCallback = callback;
            return this;
        }

        public TowerBuilder setCookie(LazyCookieCallback cookieCallback) {
            this.cookieCallback = cookieCallback;
            return this;
        }

        public TowerBuilder alwaysShowMore(boolean show) {
            this.alwaysShowMore = show;
            return this;
        }

        public TowerBuilder alwaysShowClose(boolean show) {
            this.alwaysShowClose = show;
            return this;
        }

        public TowerBuilder setMoreIcon(@DrawableRes int moreIcon) {
            this.moreIcon = moreIcon;
            return this;
        }

        public TowerBuilder setRefreshIcon(@DrawableRes int refreshIcon) {
            this.refreshIcon = refreshIcon;
            return this;
        }

        /**
         * BundleManager is initialised at once when this is called, not when build() runs.
         */
        public TowerBuilder enableLocalBundle(Application application) {
            BundleManager.init(application);
            enableLocalBundle = true;
            return this;
        }

        public TowerConfig build() {
            // These flags are static, so building any config, even one never installed, switches
            // logging for all of them.
            JockeyUtil.DEBUG = debug;
            TowerWebViewLogUtil.DEBUG = debug;
            InternalUtil.DEBUG = debug;
            if (chromeDebug) {
                // setWebContentsDebuggingEnabled exists only from API 19, hence the check; this
                // path only ever turns debugging on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
            return new TowerConfig(this);
        }

        /**
         * <p>
         * 生成默认实例，调用{@link TowerConfig#getDefault()}获取</p>
         * <br>
         * 仅可调用一次
         */
        public TowerConfig installDefaultTower() {
            // Uses the same lock as getDefault, so an install cannot interleave with lazy
            // creation; whichever runs first wins.
            synchronized (TowerConfig.class) {
                if (defaultInstance != null) {
                    throw new TowerException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.");
                }
                defaultInstance = build();
                return defaultInstance;
            }
        }

    }

    /**
     * 获取之后需要携带的cookie
     */
    public interface LazyCookieCallback {
        Map<String, String> getCookies();

        List<String> getHostWhiteList();
    }

    /**
     * token的回掉
     */
    public interface LazyTokenCallback {
        String getUserToken();
    }

    public interface LazyTriggerCallback {
        void onCallback(Bundle callback, String tag);
    }
}
