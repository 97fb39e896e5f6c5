/*
 * Reports one webview page's state in two ways. Load and teardown status go through
 * Router.invokeCallback under the router code given to the constructor, while visibility changes
 * from onStart and onStop go to the registered listeners. The constructor adds a default listener
 * that forwards each visibility change to the page's JarvisWebview as a bridge action. onStart and
 * onStop use JarvisWebViewAppStatus to tell a foreground or background switch apart from one
 * activity covering or uncovering another, so that split depends on its init having run.
 */
package com.lanvitor.android.jarvis.webview.core.event;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.util.DataUtil;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.List;

public class PageStatusNotifier {

    private static final String PAGE_CYCLE = "pageCycle";
    private static final String PAGE_STATUS = "pageStatus";
    private static final String START = "start";
    private static final String FAIL = "fail";
    private static final String SUCCESS = "success";
    private static final String PAGE_DESTROY = "dealloc";

    public static final String ACTION_APPEAR = "AppearAction";
    public static final String ACTION_DISAPPEAR = "DisappearAction";
    public static final String ACTION_BECOME_ACTIVE = "BecomeActiveAction";
    public static final String ACTION_RESIGN_ACTIVE = "ResignActiveAction";

    /**
     * Listeners are kept in the order they were added; duplicates and nulls are rejected.
     */
    private final List<PageStatusNotifierListener> mListeners = new ArrayList<>();
    private int mRouterCode;
    private JarvisWebview mWebView;
    private JarvisWebviewFragment mFragment;

    public PageStatusNotifier(int routerCode, JarvisWebview webView, JarvisWebviewFragment fragment) {
        mRouterCode = routerCode;
        mWebView = webView;
        mFragment = fragment;
        addPageStatusNotifierListener(new DefaultWebViewPageStatusNotifierListener());
    }

    public static JarvisWebview getWebView(PageStatusNotifier target) {
        return target.mWebView;
    }

    public void addPageStatusNotifierListener(PageStatusNotifierListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void onDestroy() {
        // Destroy is the only callback that passes true as the last argument; the page status
        // calls pass false.
        Router.invokeCallback(mRouterCode, DataUtil.putData(null, PAGE_CYCLE, PAGE_DESTROY), true);
    }

    /**
     * Only the fail status is sent; the error code, description and URL are not passed on.
     */
    public void onPageError(int code, String desc, String failingUrl) {
        Router.invokeCallback(mRouterCode, DataUtil.putData(null, PAGE_STATUS, FAIL), false);
    }

    public void onPageFinished(String url) {
        Router.invokeCallback(mRouterCode, DataUtil.putData(null, PAGE_STATUS, SUCCESS), false);
    }

    public void onPageStarted(String url) {
        Router.invokeCallback(mRouterCode, DataUtil.putData(null, PAGE_STATUS, START), false);
    }


    /**
     * If this activity is still the last resumed one, as when the app comes back from the
     * background, listeners get onBecomeActive. If another activity was resumed last, such as one
     * that covered this page and is now closing, or the one that launched it, they get onAppear.
     */
    public void onStart(Activity activity) {
        if (JarvisWebViewAppStatus.getInstance().isTargetActivityTopResumed(activity)) {
            for (PageStatusNotifierListener listener : mListeners) {
                if (listener != null) {
                    listener.onBecomeActive(mFragment);
                }
            }
        } else {
            for (PageStatusNotifierListener listener : mListeners) {
                if (listener != null) {
                    listener.onAppear(mFragment);
                }
            }
        }

    }

    /**
     * When this activity is still the last resumed one, as when the app goes to the background,
     * listeners get onResignActive. When another activity has resumed over it, they get
     * onDisAppear.
     */
    public void onStop(Activity activity) {
        if (JarvisWebViewAppStatus.getInstance().isTargetActivityTopResumed(activity)) {
            for (PageStatusNotifierListener listener : mListeners) {
                if (listener != null) {
                    listener.onResignActive(mFragment);
                }
            }
        } else {
            for (PageStatusNotifierListener listener : mListeners) {
                if (listener != null) {
                    listener.onDisAppear(mFragment);
                }
            }
        }
    }

    public interface PageStatusNotifierListener {
        void onAppear(JarvisWebviewFragment fragment);

        void onDisAppear(JarvisWebviewFragment fragment);

        void onBecomeActive(JarvisWebviewFragment fragment);

        void onResignActive(JarvisWebviewFragment fragment);
    }

    /**
     * Sends the matching Action constant to this page's webview through BridgeProcessor for each
     * of the four changes.
     */
    public class DefaultWebViewPageStatusNotifierListener implements PageStatusNotifierListener {

        @Override
        public void onAppear(JarvisWebviewFragment fragment) {
            BridgeProcessor.getInstance().sendBridge(PageStatusNotifier.getWebView(PageStatusNotifier.this), ACTION_APPEAR);
        }

        @Override
        public void onDisAppear(JarvisWebviewFragment fragment) {
            BridgeProcessor.getInstance().sendBridge(PageStatusNotifier.getWebView(PageStatusNotifier.this), ACTION_DISAPPEAR);
        }

        @Override
        public void onBecomeActive(JarvisWebviewFragment fragment) {
            BridgeProcessor.getInstance().sendBridge(PageStatusNotifier.getWebView(PageStatusNotifier.this), ACTION_BECOME_ACTIVE);
        }

        @Override
        public void onResignActive(JarvisWebviewFragment fragment) {
            BridgeProcessor.getInstance().sendBridge(PageStatusNotifier.getWebView(PageStatusNotifier.this), ACTION_RESIGN_ACTIVE);
        }
    }
}
