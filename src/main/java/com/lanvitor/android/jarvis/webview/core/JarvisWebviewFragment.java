/*
 * Hosts an H5 page in a JarvisWebview inside a Fragment, and wires a navigation bar,
 * pull-to-refresh, a loading overlay, full-screen video and a JS bridge around it. onCreateView
 * runs setup in a fixed order. It binds the views, builds a container code and reads the arguments
 * and config into the navigation and page-status helpers. It then attaches page callbacks,
 * registers notification observers, and either resolves an offline bundle through BundleManager or
 * loads the initial URL directly. Page callbacks share mNextLoadStatus with the bundle loader: a
 * page error moves on to the next load strategy, and a finished page clears it. While mHasJockey
 * is set, back and more-menu taps go to the page over the bridge first, and fall back to native
 * handling when the page's reply asks for it.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.google.gson.Gson;
import com.jockeyjs.Jockey;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.model.H5MoreItem;
import com.lanvitor.android.jarvis.webview.bridge.model.H5MoreMenuItem;
import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.bridge.util.CookieUtil;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager.LoadStrategy;
import com.lanvitor.android.jarvis.webview.bundle.manager.LambdaCallback;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5Response;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.connectors.BuriedPointHelper;
import com.lanvitor.android.jarvis.webview.connectors.EventDisPatcher;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewStatesListener;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.event.JarvisEventStation;
import com.lanvitor.android.jarvis.webview.core.event.PageStatusNotifier;
import com.lanvitor.android.jarvis.webview.core.widget.loading.LoadingDialogHelper;
import com.lanvitor.android.jarvis.webview.core.widget.refreshview.CustomRefreshHeader;
import com.lanvitor.android.jarvis.webview.core.widget.webview.FileDefaultChooseManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewDefaultPageCallBack;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnCustomViewCallback;
import com.lanvitor.android.jarvis.webview.navigation.AppBar;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.util.JarvisCommonUtil;
import com.lanvitor.android.jarvis.webview.util.JarvisUserAgentUtil;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.MapUtil;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.smartrefresh.layout.SmartRefreshLayout;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshLayout;
import com.lanvitor.android.sdk.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements JarvisEventStation.Observer so that notifications registered by name in
 * registerEventStation reach onEvent and are forwarded to the page.
 */
@Instrumented
@NBSInstrumented
public class JarvisWebviewFragment extends Fragment implements JarvisEventStation.Observer {

    /**
     * Keys for the arguments Bundle that newInstance fills. ARGUMENT_URL is read first and
     * ARGUMENT_EXTRA_URL only when it is empty, as initData does.
     */
    public static final String ARGUMENT_URL = "argument_url";
    public static final String ARGUMENT_EXTRA_URL = "argument_extra_url";
    public static final String ARGUMENT_REFRESH_ENABLE = "argument_refresh_enable";
    public static final String ARGUMENT_REFRESH_PROTOCOL = "argument_refresh_protocol";
    public static final String ARGUMENT_AUTO_PLAY = "argument_auto_play"; //H5 是否设置自动播放video属性
    public static final String ARGUMENT_NAV = "argument_nav";
    public static final String ARGUMENT_NOTIFICATION_NAMES = "argument_notification_names";
    public static final String ARGUMENT_BUNDLE_NAME = "argument_bundle_name";
    public static final String ARGUMENT_ROUTE_REQUEST_CODE = "argument_route_request_code";
    //call back 需要传递的参数
    public static final String EXTRA_H5_DATA = "Tower_h5_data";
    //刷新icon 在h5 跟 native 都有 id 值为 2^15 -1 ，防止冲突，该值最大。
    private static final int ID_REFRESH = 32767;
    /**
     * Shares the value 32767 with ID_REFRESH. handleActivityResult treats a result as returned H5
     * data only when it has this request code and RESULT_OK.
     */
    private static final int REQ_DATA = ID_REFRESH;
    /**
     * Key read from the page's reply to GO_BACK_EVENT. A missing key defaults to 1, which means
     * the native back step still runs.
     */
    private static final String GO_BACK = "goback";
    /**
     * Event names sent to the page through BridgeProcessor.sendBridge; the Appear and Disappear
     * actions are sent from onResume and onPause.
     */
    private static final String RIGHT_BAR_EVENT = "RightBarEvent";
    private static final String MORE_INFO_BRIDGE = "moreInfoBridge";
    private static final String GO_BACK_EVENT = "GoBackEvent";
    private static final String RIGHT_SUB_BAR_EVENT = "RightSubBarEvent";
    private static final String APPEAR_ACTION = "AppearAction";
    private static final String DISAPPEAR_ACTION = "DisappearAction";
    private static final String tag = "JarvisWebviewFragment";
    /**
     * Intent extra naming which web page a returned result belongs to; handleActivityResult
     * compares it with mWebViewTag.
     */
    private static final String EXTRA_TAG = "tagStr";
    public NBSTraceUnit _nbs_trace;
    /**
     * Final list handed out as is by getRouterCallBackList, so callers read and change this
     * fragment's own list.
     */
    private final List<Integer> mRouterCallbackList = new ArrayList<>();
    /**
     * mUrl holds the URL most recently passed to load. mInitUrl holds the page URL taken from the
     * arguments, which is the online fallback whenever bundle loading gives up.
     */
    private String mUrl;
    private String mInitUrl;
    private JarvisWebview mWebView;
    /**
     * Set through setResultJson and passed to the lazy trigger callback in onDestroyView.
     */
    private String mResultJson;
    /**
     * Taken from JarvisWebviewConfig.getDefault() in onAttach when not already set. initView and
     * initData dereference it without checks, so onAttach must run before onCreateView.
     */
    private JarvisWebviewConfig mJarvisWebviewConfig;
    /**
     * Key that identifies this container to BridgeProcessor; enableBridgeIn uses it when the view
     * is created and closeJarvis when it is destroyed.
     */
    private String mJarvisCode;
    private Activity mActivity;
    private Jockey mJockey;
    private NavigationInstruction mNavigationInstruction;
    /**
     * One-shot listener: handleActivityResult clears it after its first delivery.
     */
    private JsToNativeCallBack<String> mOnActivityResultCompletedListener;
    private FileDefaultChooseManager mFileDefaultChooseManager;
    /**
     * Main-looper handler created lazily by getHandler.
     */
    private Handler mHandler;
    /**
     * A non-null mFullScreenView means a custom full-screen view is showing inside
     * mFullScreenContainer.
     */
    private View mFullScreenView;
    private WebChromeClient.CustomViewCallback mFullScreenCallback;
    private FrameLayout mFullScreenContainer;
    private UIDelegate mUiDelegate;
    public SmartRefreshLayout mRefreshLayout;
    private CustomRefreshHeader mRefreshHeader;
    public AppBar mTitleBar;
    public FrameLayout mLoadingLayout;

    /**
     * Reset to false each time a page starts and set from outside through setHasJockey. It decides
     * whether back and more-menu actions are offered to the page first.
     */
    private boolean mHasJockey = false;
    /**
     * Compared with the EXTRA_TAG of returned results; stays "NONE" until setWebViewTag is called.
     */
    private String mWebViewTag = "NONE";
    private PageStatusNotifier mPageStatusNotifier;
    /**
     * Empty means pull-to-refresh reloads the WebView, otherwise the refresh is routed to this
     * protocol. updateRefreshStatus only fills it while it is empty, so the first non-empty value
     * is the one kept.
     */
    private String mRefreshProtocol = "";
    /**
     * Route request code from the arguments, or -1 when absent; passed to PageStatusNotifier and
     * Router.invokeCallback.
     */
    private int requestCode;

    /**
     * A non-empty bundle name sends loading through the offline bundle path instead of a direct
     * URL load.
     */
    private String bundleName;
    /**
     * The pending fallback strategy, held per page.
     */
    private LoadStrategy mNextLoadStatus;
    /**
     * Millisecond timestamps; the difference between them is the load time reported by
     * BuriedPointHelper for success and failure.
     */
    private long mStartLoadTime;
    private long mEndLoadTime;
    /**
     * Set when the loading dialog opens. While it is still -1, the elapsed time exceeds 1000 ms,
     * so a close happens with no delay.
     */
    private long mTempLoadingMillisTime = -1;

    private boolean hiddenChangedSymbol = true;

    /**
     * Installs an empty Bundle so that getArguments() is non-null even when the fragment is built
     * without newInstance; newInstance replaces it.
     */
    public JarvisWebviewFragment() {
        setArguments(new Bundle());
    }

    /**
     * Concatenates the container count, the current time, the URL and the bundle name with no
     * separators. For example, count 3, time 1234, url "u" and bundle "b" give "31234ub". Missing
     * arguments add "". The count was already incremented in onCreate.
     */
    private void generateJarvisCode() {
        String argument_url = getArguments().getString(ARGUMENT_URL, "");
        String argument_bundle_name = getArguments().getString(ARGUMENT_BUNDLE_NAME, "");
        mJarvisCode = String.valueOf(JarvisWebviewManager.getInstance().getContainerNum()) + System.currentTimeMillis() + argument_url + argument_bundle_name;
    }

    /**
     * Installs full-screen video handling, load-timing and overlay callbacks, the user agent,
     * bridge registration and the UI delegate. onCreateView calls it after initData, so mWebView
     * and mLoadingLayout are already bound.
     */
    private void initWebView() {
        mWebView.setCustomViewCallback(new OnCustomViewCallback() {
            @Override
            public void onHideCustomView() {
                // Hiding when nothing is shown does nothing, so repeated hide calls are harmless.
                if (mFullScreenView == null) {
                    return;
                }
                mFullScreenView.setVisibility(View.GONE);
                mFullScreenContainer.removeView(mFullScreenView);
                mFullScreenView = null;
                mFullScreenContainer.setVisibility(View.GONE);
                // The view is already removed and the container hidden before the WebView is told;
                // a failure in the callback is only printed.
                try {
                    mFullScreenCallback.onCustomViewHidden();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // A second show request while one view is up is refused at once by reporting it
                // hidden, so at most one full-screen view is ever attached.
                if (mFullScreenView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mFullScreenView = view;
                mFullScreenView.setVisibility(View.VISIBLE);
                mFullScreenCallback = callback;
                mFullScreenContainer.setVisibility(View.VISIBLE);
                mFullScreenContainer.addView(mFullScreenView);
            }
        });
        // The manager's shared page callback is registered first, ahead of the fragment's own
        // timing callback.
        mWebView.addPageCallback(JarvisWebviewManager.getInstance().getWebPageCallbackInner());
        mWebView.addPageCallback(new JarvisWebviewDefaultPageCallBack() {
            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                super.onPageError(errorCode, description, failingUrl);

                // Records the failure with the time elapsed since the last onPageStarted, hides
                // the overlay and stops any pull-to-refresh spinner.
                mEndLoadTime = System.currentTimeMillis();
                mLoadingLayout.setVisibility(View.GONE);

                BuriedPointHelper.addBundleBuriedPoint(mActivity, (mEndLoadTime - mStartLoadTime), failingUrl, mWebView.getSettings().getUserAgentString(), "Failed");

                endRefresh();
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);

                mEndLoadTime = System.currentTimeMillis();
                mLoadingLayout.setVisibility(View.GONE);

                endRefresh();
                BuriedPointHelper.addBundleBuriedPoint(mActivity, (mEndLoadTime - mStartLoadTime), url, mWebView.getSettings().getUserAgentString(), "Success");

            }

            @Override
            public void onPageStarted(String url) {
                // Every new page must announce its bridge again, so until setHasJockey(true)
                // native actions run directly instead of asking the page.
                mHasJockey = false;

                mStartLoadTime = System.currentTimeMillis();
            }

            @Override
            public void onPageTitle(String title) {
                super.onPageTitle(title);

                mLoadingLayout.setVisibility(View.GONE);
            }
        });
        // The user agent comes from JarvisUserAgentUtil, which onAttach initialises with the app
        // name and version.
        mWebView.getSettings().setUserAgentString(JarvisUserAgentUtil.getLanvitorUA());
        EventDisPatcher.getInstance().initRegisterBridge();

        initUIDelegate();
    }

    private void initData() {
        // Needs mJarvisCode, so generateJarvisCode must run before this.
        BridgeProcessor.getInstance().enableBridgeIn(mJarvisCode, mWebView, mWebView.getJockeyWebViewClient(), this);

        if (TextUtils.isEmpty(mInitUrl)) {
            mInitUrl = getArguments().getString(ARGUMENT_URL);
            mUrl = mInitUrl;
        }

        if (TextUtils.isEmpty(mInitUrl)) {
            mInitUrl = getArguments().getString(ARGUMENT_EXTRA_URL);
            mUrl = mInitUrl;
        }

        boolean autoPlay = getArguments().getBoolean(ARGUMENT_AUTO_PLAY);
        // The nav map is stored as a Serializable by newInstance; it is null when absent.
        Map<String, Object> nav = (Map) getArguments().getSerializable(ARGUMENT_NAV);
        requestCode  = getArguments().getInt(ARGUMENT_ROUTE_REQUEST_CODE, -1);
        bundleName = getArguments().getString(ARGUMENT_BUNDLE_NAME);
        mFileDefaultChooseManager = new FileDefaultChooseManager(this);
        mTitleBar.putExtraRouterContext(this);
        // Config defaults are applied first and the per-open nav map second, so values from the
        // arguments are applied after the defaults. Each step is reported on its own.
        mNavigationInstruction = new NavigationInstructionImpl(mTitleBar);
        mNavigationInstruction.updateNavigationConfig(mJarvisWebviewConfig.getNav());

        //添加埋点
        BuriedPointHelper.addNavBuriedPoint(mActivity, mJarvisWebviewConfig.getNav(), "DEFINE_INIT");

        mNavigationInstruction.updateNavigationConfig(nav);

        //添加埋点
        BuriedPointHelper.addNavBuriedPoint(mActivity, nav, "DEFINE_OPEN_JARVIS");

        // Created after requestCode is read, because the notifier receives it.
        mPageStatusNotifier = new PageStatusNotifier(requestCode, mWebView, this);
        if (mJarvisWebviewConfig.getPageStatusNotifierListener() != null) {
            mPageStatusNotifier.addPageStatusNotifierListener(mJarvisWebviewConfig.getPageStatusNotifierListener());
        }
        mWebView.setAutoPlay(autoPlay);
        // The chooser picked here must match the one used in handleActivityResult and
        // onRequestPermissionsResult, which repeat the same null check on the config listener.
        if (mJarvisWebviewConfig.getChooseFileListener() == null) {
            mWebView.setChooseFileListener(mFileDefaultChooseManager);
        } else {
            mWebView.setChooseFileListener(mJarvisWebviewConfig.getChooseFileListener());
        }
        mWebView.addPageCallback(new JarvisWebviewDefaultPageCallBack() {
            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                super.onPageError(errorCode, description, failingUrl);
                LogUtil.instance().d(tag, "onPageError");
                mPageStatusNotifier.onPageError(errorCode, description, failingUrl);
                mNavigationInstruction.pageError();

                // A failed page triggers the next bundle strategy only with a bundle name, a
                // config context and API 21 or later. For example, a failed offline page leaves
                // ONLINE_PRESENT pending, which loads online and sets the pending value to null,
                // so a second failure stops the chain.
                if (!TextUtils.isEmpty(bundleName) && mJarvisWebviewConfig.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //如果设置的有 context，那说明有包设置可用离线包
                    if (mNextLoadStatus != null) {
                        loadOfflineBundle(mNextLoadStatus);
                    }
                }
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                LogUtil.instance().d(tag, "onPageFinished");
                mPageStatusNotifier.onPageFinished(url);
                mNavigationInstruction.pageFinish();
                // A finished page ends the fallback chain, so no later onPageError advances the
                // strategy for this load.
                mNextLoadStatus = null;
            }

            @Override
            public void onPageProgress(int progress) {
                super.onPageProgress(progress);
                LogUtil.instance().d(tag, String.valueOf(progress));
                mNavigationInstruction.pageProgress(progress);
            }

            @Override
            public void onPageStarted(String url) {
                super.onPageStarted(url);
                LogUtil.instance().d(tag, "onPageStarted");
                mPageStatusNotifier.onPageStarted(url);
                mNavigationInstruction.pageStart();
            }

            @Override
            public void onPageTitle(String title) {
                super.onPageTitle(title);
                // The page's document title becomes the centre title of the navigation bar.
                mNavigationInstruction.changeTitle(new TitleBarCenter(title));
            }
        });
    }

    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();

        // A config set before attach is kept; otherwise the shared default is used.
        if (mJarvisWebviewConfig == null) {
            mJarvisWebviewConfig = JarvisWebviewConfig.getDefault();
        }

        if (null != mActivity) {
            // Initialises the user agent with the application, the configured app name and the
            // app's version name; it is skipped when there is no activity.
            JarvisUserAgentUtil.init(mActivity.getApplication(), mJarvisWebviewConfig.getAppName(),JarvisCommonUtil.getVersionName(mActivity.getApplication()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Counts live containers; onDestroyView decrements the count. The count feeds mJarvisCode.
        JarvisWebviewManager.getInstance().incrementContainerNum();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment", container);
        View view = XMLParseInstrumentation.inflate(inflater, R.layout.jarvis_webview_fragment, container, false);
        // The order matters. initView binds the views that initData uses, generateJarvisCode
        // supplies the bridge key for initData, and initRefreshStatus needs mRefreshLayout.
        initView(view);
        generateJarvisCode();
        initData();
        initWebView();
        initRefreshStatus();
        notifyWebViewCreated();
        registerEventStation();
        // Clears any fallback left by an earlier view of this page.
        mNextLoadStatus = null;
        // With bundle "b", a default-config context and API 21 or later, loading starts with the
        // offline strategy. Otherwise mInitUrl loads directly and the load-bundle callback is told
        // it was online.
        if (!TextUtils.isEmpty(bundleName)
                && JarvisWebviewConfig.getDefault().getContext() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadOfflineBundle(LoadStrategy.OFFLINE_PRESENT);
        } else {
            load(mInitUrl);
            //离线包加载时机回调，在线加载
            if (mJarvisWebviewConfig.getLoadBundleCallback() != null) {
                mJarvisWebviewConfig.getLoadBundleCallback().online(mInitUrl);
            }
        }
        // Reports the page open once the view is built; it is skipped when there is no activity.
        addBuriedPoint();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onDestroy() {
        // Lets PageStatusNotifier end its own lifecycle; it is assumed to have been created in
        // onCreateView.
        mPageStatusNotifier.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregisters first, so onEvent can no longer post to a WebView that is being destroyed.
        JarvisEventStation.getInstance().removeObserver(this);
        /**
         * 如果没有添加结果回调 do nothing
         */
        JarvisWebviewConfig.LazyTriggerCallback lazyTriggerCallback = mJarvisWebviewConfig.getTriggerCallback();

        // The trigger callback only fires when a result was set and the activity still has an
        // intent; it receives the fragment's arguments and the result JSON.
        if (lazyTriggerCallback != null && mResultJson != null && mActivity.getIntent() != null) {
            lazyTriggerCallback.onCallback(getArguments(), mResultJson);
        }

        // After destroy the field is nulled, so load, reload and onEvent skip the WebView or defer
        // harmlessly.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.removeAllPageCallBack();
            mWebView.destroy();
            mWebView = null;
        }
        // Closes the bridge under the same code that enableBridgeIn used, and releases this
        // container's count.
        BridgeProcessor.getInstance().closeJarvis(mJarvisCode);
        JarvisWebviewManager.getInstance().decrementContainerNum();
        super.onDestroyView();
    }

    @Override
    public void onEvent(final String eventName, final Map<String, Object> data) {
        // Posts onto the WebView's queue so the bridge call runs on the UI thread. Every event
        // goes to the page as "jarvisNativeNotification" with only its data; eventName is not
        // sent.
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    BridgeProcessor.getInstance().sendBridge(mWebView, "jarvisNativeNotification", data);
                }
            });
        }
    }

    /**
     * 用于处理返回 H5 数据后的操作
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The file chooser sees every result first; when it reports the result as consumed,
        // nothing else runs.
        if (mJarvisWebviewConfig.getChooseFileListener() == null) {
            if (mFileDefaultChooseManager.operateActivityResult(requestCode, resultCode, data)) {
                return;
            }
        } else {
            if (mJarvisWebviewConfig.getChooseFileListener().operateActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        // Only REQ_DATA with RESULT_OK is treated as returned H5 data; data is read without a null
        // check on this path.
        if (requestCode == REQ_DATA && resultCode == Activity.RESULT_OK) {
            String h5_data = data.getStringExtra(EXTRA_H5_DATA);
            if (mOnActivityResultCompletedListener != null) {
                mOnActivityResultCompletedListener.callBack(h5_data);
                mOnActivityResultCompletedListener = null;
            }

            // This local tag hides the class's log tag constant within the rest of the method.
            String tag = data.getStringExtra(EXTRA_TAG);
            // 如果当前web不是返回的web，则直接用intent设置数据，并结束当前的Activity
            if (tag != null && !tag.equals(mWebViewTag)) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_TAG, tag);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        }
    }

    /**
     * mUrl is updated right away. The load runs now when the WebView and config exist, otherwise
     * it is retried once on the main looper; it is dropped if the WebView is still null by then.
     */
    public void load(final String url) {
        mUrl = url;
        if (mWebView != null && mJarvisWebviewConfig != null) {
            doLoad(url);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        doLoad(url);
                    }
                }
            });
        }
    }

    /**
     * 根据具体情况，同步cookie后加载url
     * hostWhiteList 白名单，如果当前url的host为其中的host或其子域名，就同步cookie
     * cookies 会对每个字段都写入cookie
     *
     * @param url
     */
    private void doLoad(String url) {
        // Cookies are pushed only when mUrl's host matches a whitelist entry. The loop stops at
        // the first match, so each cookie is written once, as "key=value", for the URL being
        // loaded. load sets mUrl to that same URL first.
        JarvisWebviewConfig.LazyCookieCallback lazyCookieCallback = mJarvisWebviewConfig.getCookieCallback();
        if (lazyCookieCallback != null && mUrl != null) {
            List<String> hostWhiteList = lazyCookieCallback.getHostWhiteList();
            if (hostWhiteList != null) {
                String urlHost = Uri.parse(mUrl).getHost();
                for (String host : hostWhiteList) {
                    if (isHostInWhiteList(urlHost, host)) {
                        Map<String, String> cookies = lazyCookieCallback.getCookies();
                        if (cookies != null) {
                            for (String key : cookies.keySet()) {
                                CookieUtil.syncCookie(getActivity(), url, key + "=" + cookies.get(key));
                            }
                        }
                        break;
                    }
                }
            }
        }
        mWebView.loadUrl(url);
    }

    /**
     * Matches case-insensitively after trimming the whitelist entry and removing one leading dot,
     * either on the exact host or on a subdomain at a label boundary. For example, "api.shop.com"
     * against ".Shop.com" gives target "shop.com" and matches via ".shop.com", while "myshop.com"
     * does not. An empty host, an empty entry or "." alone returns false.
     */
    public static boolean isHostInWhiteList(String urlHost, String host) {
        if (TextUtils.isEmpty(urlHost) || TextUtils.isEmpty(host)) {
            return false;
        }
        String target = host.trim().toLowerCase(Locale.ROOT);
        if (target.startsWith(".")) {
            target = target.substring(1);
        }
        if (target.isEmpty()) {
            return false;
        }
        String current = urlHost.toLowerCase(Locale.ROOT);
        return current.equals(target) || current.endsWith("." + target);
    }

    private void initRefreshStatus() {
        // Defaults are refresh disabled and a null protocol when the arguments lack these keys.
        updateRefreshStatus(getArguments().getBoolean(ARGUMENT_REFRESH_ENABLE, false), getArguments().getString(ARGUMENT_REFRESH_PROTOCOL), "DEFINE_OPEN_JARVIS");
    }

    /**
     * Every call is reported. The protocol is only adopted while none is set, so later calls can
     * change the enabled state but not replace an existing protocol.
     */
    public void updateRefreshStatus(boolean switchStatus, String compartmentUrl, String source) {
        BuriedPointHelper.addPullRefreshBuriedPoint(mActivity, switchStatus, compartmentUrl, source);

        //-----外掛仓刷新协议
        if (TextUtils.isEmpty(mRefreshProtocol)) {
            mRefreshProtocol = compartmentUrl;
        }
        mRefreshLayout.setEnableRefresh(switchStatus);
    }

    @Nullable
    public String getLoadUrl() {
        // Before anything is loaded this falls back to ARGUMENT_EXTRA_URL, not ARGUMENT_URL, and
        // caches it in mUrl.
        if (mUrl == null) {
            mUrl = getArguments().getString(ARGUMENT_EXTRA_URL);
        }
        return mUrl;
    }

    @Nullable
    public String getInitUrl() {
        // Same fallback as getLoadUrl, cached in mInitUrl.
        if (mInitUrl == null) {
            mInitUrl = getArguments().getString(ARGUMENT_EXTRA_URL);
        }
        return mInitUrl;
    }

    public UIDelegate getUIDelegate() {
        return mUiDelegate;
    }

    private void initUIDelegate() {
        mUiDelegate = new UIDelegate(this);
    }

    /**
     * With a bridge, the page gets RightBarEvent first. A reply whose "native" value is missing or
     * 1 opens the native menu, and any other value means the page handled the tap itself.
     */
    public void onClickRightMore() {
        if (mHasJockey) {
            BridgeProcessor.getInstance().sendBridge(mWebView, RIGHT_BAR_EVENT, new NativeToJsCallback<Map<String, Object>>() {
                @Override
                public void onCallBack(String callbackId, Map<String, Object> result) {
                    int isNativeMethodNeedRun = MapUtil.optInt(result, "native", 1);
                    if (isNativeMethodNeedRun == 1) {
                        openMoreAndSetting();
                    }
                }
            });
        } else {
            openMoreAndSetting();
        }

    }

    public void onClickSubRight() {
        BridgeProcessor.getInstance().sendBridge(mWebView, RIGHT_SUB_BAR_EVENT);
    }

    /**
     * With a bridge, the menu is the page's items in order with the refresh entry appended last.
     * Without a bridge, only the refresh entry is shown, and only when a config exists.
     * Exceptions, for example from a null reply, are printed and no menu appears.
     */
    private void openMoreAndSetting() {
        if (mHasJockey) {
            BridgeProcessor.getInstance().sendBridge(mWebView, MORE_INFO_BRIDGE, new NativeToJsCallback<H5MoreItem>() {
                @Override
                public void onCallBack(String callbackId, H5MoreItem item) {
                    try {
                        List<MenuItem> menuItems = new ArrayList<>();

                        List<H5MoreMenuItem> moreMenuItemList = item.getItems();
                        if (moreMenuItemList != null) {
                            for (H5MoreMenuItem menuItem : moreMenuItemList) {
                                int id = menuItem.getId();
                                String title = menuItem.getText();
                                String icon = menuItem.getImage();
                                MenuItem newItem = new MenuItem(id, title, icon);
                                menuItems.add(newItem);
                            }
                        }

                        //增加刷新bundle配置项目
                        if(mJarvisWebviewConfig != null) {
                            // Uses ID_REFRESH so this entry's id is 32767.
                            menuItems.add(new MenuItem(ID_REFRESH, "刷新", null, mJarvisWebviewConfig.getRefreshIcon()));
                        }

                        JarvisWebviewFragment.this.onShowMoreLayout(menuItems);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                List<MenuItem> menuItems = new ArrayList<>();
                if(mJarvisWebviewConfig != null) {
                    menuItems.add(new MenuItem(ID_REFRESH, "刷新", null, mJarvisWebviewConfig.getRefreshIcon()));
                }
                this.onShowMoreLayout(menuItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until initWebView has created the UI delegate; menu icons load through
     * EventDisPatcher with this fragment as the host.
     */
    private void onShowMoreLayout(List<MenuItem> menuItems) {
        UIDelegate uiDelegate = getUIDelegate();
        if (uiDelegate != null) {
            uiDelegate.onShowMoreLayout(menuItems, new UIDelegate.LoadImageListener() {
                @Override
                public void loadImage(ImageView imageView, String url) {
                    EventDisPatcher.getInstance().loadImage(JarvisWebviewFragment.this, imageView, url);
                }
            });
        }
    }

    /**
     * Steps back through WebView history while possible, otherwise finishes the whole activity.
     */
    public void onClickBackNative() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
    }

    /**
     * Same protocol as the more menu. The page gets GoBackEvent, and a reply whose "goback" value
     * is missing or 1 runs the native back step.
     */
    public void backPressed() {
        if (mHasJockey) {
            BridgeProcessor.getInstance().sendBridge(mWebView, GO_BACK_EVENT, new NativeToJsCallback<Map<String, Object>>() {
                @Override
                public void onCallBack(String callbackId, Map<String, Object> result) {
                    int goback = MapUtil.optInt(result, GO_BACK, 1);
                    if (1 == goback) {
                        onClickBackNative();
                    }
                }
            });
        } else {
            onClickBackNative();
        }
    }

    public boolean getHasJockey() {
        return mHasJockey;
    }

    public void setHasJockey(boolean hasJockey) {
        this.mHasJockey = hasJockey;
    }

    /**
     * 停止刷新
     */
    public void endRefresh() {
        // Called from the page finish and error callbacks, so a reload started by pull-to-refresh
        // stops spinning when the page settles.
        mRefreshLayout.finishRefresh();
    }

    /**
     * 直接开启刷新
     */
    public void startRefresh() {
        mRefreshLayout.autoRefresh();
    }

    public JarvisWebview getWebView() {
        return mWebView;
    }

    public NavigationInstruction getNavigationInstruction() {
        return mNavigationInstruction;
    }

    /**
     * Sent from onResume and onPause so the page can react to becoming visible or hidden.
     */
    public void onPageAppear() {
        BridgeProcessor.getInstance().sendBridge(mWebView, APPEAR_ACTION);
    }

    public void onPageDisappear() {
        BridgeProcessor.getInstance().sendBridge(mWebView, DISAPPEAR_ACTION);
    }

    public void setOnActivityResultCompletedListener(JsToNativeCallBack<String> onActivityResultCompletedListener) {
        this.mOnActivityResultCompletedListener = onActivityResultCompletedListener;
    }

    /**
     * Switches the host activity between a fixed portrait and a fixed landscape orientation.
     */
    public void setRequestedOrientation(boolean isPortrait) {
        if (isPortrait) {
            mActivity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void setWebViewTag(String tagStr) {
        mWebViewTag = tagStr;
    }

    public List<Integer> getRouterCallBackList() {
        return mRouterCallbackList;
    }

    public void setResultJson(String resultJson) {
        this.mResultJson = resultJson;
    }

    /**
     * True when Router returns a non-null value for this fragment's requestCode, which is -1 when
     * none was given.
     */
    public boolean routeInvokeCallback(Map<String, ?> results) {
        return Router.invokeCallback(requestCode, results, false) != null;
    }

    /**
     * Instance method that returns a fresh fragment with only the empty Bundle from the
     * constructor, so none of the ARGUMENT_ keys are set.
     */
    public JarvisWebviewFragment newInstance() {
        return new JarvisWebviewFragment();
    }

    public static JarvisWebviewFragment newInstance(String demoUrl, String extraUrl, HashMap nav, String bundleName, boolean enableRefresh, String refreshProtocol, boolean autoPlay, int requestCode) {
        // Delegates with no notification names, so this fragment registers for no events.
        return newInstance(demoUrl, extraUrl, nav, bundleName, enableRefresh, refreshProtocol, autoPlay, null, requestCode);
    }

    public static JarvisWebviewFragment newInstance(String demoUrl, String extraUrl, HashMap nav, String bundleName, boolean enableRefresh, String refreshProtocol, boolean autoPlay, ArrayList<String> notificationNames, int requestCode) {
        JarvisWebviewFragment fragment = new JarvisWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_URL, demoUrl);
        bundle.putString(ARGUMENT_EXTRA_URL, extraUrl);
        bundle.putSerializable(ARGUMENT_NAV, nav);
        bundle.putString(ARGUMENT_BUNDLE_NAME, bundleName);
        bundle.putBoolean(ARGUMENT_REFRESH_ENABLE, enableRefresh);
        bundle.putString(ARGUMENT_REFRESH_PROTOCOL, refreshProtocol);
        bundle.putBoolean(ARGUMENT_AUTO_PLAY, autoPlay);
        // The notification key is left out when the list is null; registerEventStation then finds
        // nothing to register.
        if (notificationNames != null) {
            bundle.putStringArrayList(ARGUMENT_NOTIFICATION_NAMES, notificationNames);
        }
        bundle.putInt(ARGUMENT_ROUTE_REQUEST_CODE, requestCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    public Jockey getJockey() {
        return mJockey;
    }

    public void setJockey(Jockey jockey) {
        this.mJockey = jockey;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment");
        super.onStart();
        // Page-status start and stop follow the fragment's onStart and onStop and receive the host
        // activity.
        mPageStatusNotifier.onStart(getActivity());
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPageStatusNotifier.onStop(getActivity());
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment");
        // The appear event goes to the page before the framework's onResume runs.
        onPageAppear();
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        onPageDisappear();
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the same chooser that was chosen in initData.
        if (mJarvisWebviewConfig.getChooseFileListener() == null) {
            mFileDefaultChooseManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            mJarvisWebviewConfig.getChooseFileListener().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Binds the layout's views and sets up refresh and the loading overlay.
     * getJarvisWebviewConfig() must already be non-null here, which onAttach ensures.
     */
    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_jarvis);
        mRefreshHeader = view.findViewById(R.id.refresh_header);
        mTitleBar = view.findViewById(R.id.jarvis_title);
        mWebView = view.findViewById(R.id.webview_jarvis);
        mFullScreenContainer = view.findViewById(R.id.full_container);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current page when no protocol is set; otherwise the
                // protocol is started through Router.
                if (TextUtils.isEmpty(mRefreshProtocol)) {
                    JarvisWebviewFragment.this.reload();
                } else {
                    //----配置了刷新协议时交给路由处理
                    Router.start(getActivity(), mRefreshProtocol);
                }
            }
        });
        //loading 遮罩层
        mLoadingLayout = view.findViewById(R.id.fl_progress_view);

        // The overlay is shown only when a loading-view callback is configured; the page finish,
        // error and title callbacks hide it again.
        JarvisWebviewConfig.LoadingViewCallback loadingViewCallback = getJarvisWebviewConfig().getLoadingViewCallback();
        if(loadingViewCallback != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            loadingViewCallback.onAttachView(JarvisWebviewFragment.this,mLoadingLayout);
        }
    }


    public JarvisWebviewConfig getJarvisWebviewConfig() {
        return mJarvisWebviewConfig;
    }

    /**
     * 上报页面打开埋点
     */
    private void addBuriedPoint() {
        if (mActivity == null) return;

        String activityClassName = mActivity.getLocalClassName();
        String url = getArguments().getString(ARGUMENT_URL);

        //添加埋点
        String ua = JarvisCommonUtil.getAppName(mActivity.getApplicationContext());

        Map<String, String> vals = new HashMap<>(4);
        vals.put("name", activityClassName);
        vals.put("url", url);
        if (!TextUtils.isEmpty(ua)) vals.put("ua", ua);

        Gson gson = GsonUtil.getGson();
        boolean isGson = gson instanceof Gson;
        String json = !isGson ? (!isGson ? gson.toJson(vals) : GsonInstrumentation.toJson(gson, vals)) : NBSGsonInstrumentation.toJson(gson, vals);

        try {
            // Sends the open event as typeId "JARVIS_WEBVIEW" with the JSON vals; a failure is
            // only logged.
            IntellijCallUtil.safeIntellijCall(IntellijCall.create("DataEmbedding", "open").put("typeId", "JARVIS_WEBVIEW").put("vals", json), mActivity);
        } catch (Exception e) {
            LogUtil.instance().e("BuriedPoint", e.getMessage());
        }
    }

    /**
     * 关闭加载框时保证其至少已展示1秒
     *
     * @param isOpen
     */
    public void operateLoadingView(boolean isOpen) {
        // Closing waits until the dialog has been up for at least 1000 ms. For example, opened at
        // t=0 and closed at t=300 gives moreTime 700, and closed at t=1500 gives 0; exactly 1000
        // gives 0.
        if (isOpen) {
            mTempLoadingMillisTime = System.currentTimeMillis();
            LoadingDialogHelper.showLoadingDialog(this.getContext());
        } else {
            long nowTime = System.currentTimeMillis();
            long spaceTime = nowTime - mTempLoadingMillisTime;
            long moreTime = spaceTime > 1000 ? 0 : 1000 - spaceTime;
            // new Handler() binds to the calling thread's Looper, so callers must be on a Looper
            // thread, which bundle callbacks and UI calls normally are.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogHelper.closeLoadingDialog();
                }
            }, moreTime);
        }
    }

    /**
     * 引入bundle,完成H5业务容器的离线加载
     */
    private void loadOfflineBundle(LoadStrategy loadStrategy) {
        // OFFLINE_PRESENT tries offline and leaves ONLINE_PRESENT as the next step, while
        // ONLINE_PRESENT is the final step. Any other strategy value loads nothing.
        switch (loadStrategy) {
            case OFFLINE_PRESENT:
                getLoadBundle(LoadStrategy.OFFLINE_PRESENT, LoadStrategy.ONLINE_PRESENT);
                break;
            case ONLINE_PRESENT:
                getLoadBundle(LoadStrategy.ONLINE_PRESENT, null);
                break;
        }
    }

    /**
     * 引入bundle,完成H5业务容器的离线加载
     */
    private void getLoadBundle(final LoadStrategy thisLoadStrategy, final LoadStrategy nextLoadStrategy) {
        // mNextLoadStatus is set before the request so that a page error on the URL this returns
        // can advance to the next strategy.
        if (thisLoadStrategy != null) {
            mNextLoadStatus = nextLoadStrategy;
            BundleManager.requireH5Url(new LambdaCallback<H5Response>() {
                @Override
                public void onCallback(H5Response data) {
                    // The callback may report DOING before its final result. DOING opens the
                    // loading dialog, FAILED closes it and moves on, and SUCCESS closes it and
                    // loads.
                    if (data.code == H5Response.Code.DOING) {
                        //显示加载中的弹框
                        operateLoadingView(true);
                    } else if (data.code == H5Response.Code.FAILED) {
                        //隐藏加载中的弹框
                        operateLoadingView(false);
                        //如果有下一个管道，那么就继续，否则就走在线地址
                        if (nextLoadStrategy != null) {
                            // A failed strategy with a successor starts it at once, without
                            // waiting for a page error.
                            loadOfflineBundle(nextLoadStrategy);
                        } else {
                            // The chain is used up, so the pending strategy is cleared and the
                            // page falls back to mInitUrl, reported as an online load.
                            mNextLoadStatus = null;
                            //加载handle失败的兜底线上地址
                            JarvisWebviewFragment.this.load(mInitUrl);
                            if (mJarvisWebviewConfig.getLoadBundleCallback() != null) {
                                mJarvisWebviewConfig.getLoadBundleCallback().online(mInitUrl);
                            }
                        }
                    } else if (data.code == H5Response.Code.SUCCESS) {
                        //隐藏加载中的弹框
                        operateLoadingView(false);
                        //如果网络加载成功
                        if (!TextUtils.isEmpty(data.data)) {
                            //数据data
                            String loadData = data.data;
                            //如果配置了线上地址，并且是要加载离线，就需要转换下http或者https
                            if (!TextUtils.isEmpty(mInitUrl)) {
                                if (thisLoadStrategy == LoadStrategy.OFFLINE_PRESENT) {
                                    if (mInitUrl.startsWith("https://")) {
                                        loadData = "https" + loadData.substring(loadData.indexOf("://"));
                                    } else if (mInitUrl.startsWith("http://")) {
                                        loadData = "http" + loadData.substring(loadData.indexOf("://"));
                                    }
                                }
                            }
                            //调用offline回调
                            if (thisLoadStrategy == LoadStrategy.OFFLINE_PRESENT) {
                                if (mJarvisWebviewConfig.getLoadBundleCallback() != null) {
                                    mJarvisWebviewConfig.getLoadBundleCallback().offline(loadData);
                                }
                            } else {
                                if (mJarvisWebviewConfig.getLoadBundleCallback() != null) {
                                    mJarvisWebviewConfig.getLoadBundleCallback().online(loadData);
                                }
                            }

                            // The resolved URL loads after the load-bundle callback is told
                            // whether it came from the offline or the online strategy.
                            JarvisWebviewFragment.this.load(loadData);
                        } else {
                            // A success with empty data does not try the next strategy. It clears
                            // the pending one and loads mInitUrl, the same as a failure at the end
                            // of the chain.
                            mNextLoadStatus = null;
                            JarvisWebviewFragment.this.load(mInitUrl);
                            if (mJarvisWebviewConfig.getLoadBundleCallback() != null) {
                                mJarvisWebviewConfig.getLoadBundleCallback().online(mInitUrl);
                            }
                        }
                    }
                }
            }, bundleName, thisLoadStrategy);
        }
    }

    /**
     * 注册事件通知观察者
     */
    private void registerEventStation() {
        // Each name in the arguments list subscribes this fragment; onDestroyView removes it from
        // the station.
        if (getArguments() != null) {
            ArrayList<String> names = getArguments().getStringArrayList(ARGUMENT_NOTIFICATION_NAMES);
            if (names != null && names.size() > 0) {
                for (String notificationName : names) {
                    JarvisEventStation.getInstance().registerObserver(notificationName, this);
                }
            }
        }
    }

    /**
     * 刷新界面
     */
    public void reload() {
        // Does nothing after onDestroyView has nulled the WebView.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    private void notifyWebViewCreated() {
        // Reads the listener from the shared default config, not from mJarvisWebviewConfig, and
        // hands it this fragment and its WebView.
        JarvisWebviewStatesListener listener = JarvisWebviewConfig.getDefault().getWebviewStatesListener();
        if (listener != null) {
            listener.onWebviewCreated(this, getWebView());
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        mRefreshLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * Changes only the enabled state, unlike updateRefreshStatus, which also reports the change
     * and may adopt a refresh protocol.
     */
    public void setRefreshEnable(boolean enable) {
        mRefreshLayout.setEnableRefresh(enable);
    }
}
