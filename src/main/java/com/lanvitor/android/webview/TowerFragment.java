/*
 * Hosts a TowerWebView inside a fragment and connects its pages to native code through Jockey
 * bridge events. onAttach resolves the shared configuration and sets up the user agent once per
 * process. onCreateView then builds the web view, installs the page callback, user agent and
 * request interception, registers bridge handlers, and replays any subscribe or post calls queued
 * before the bridge existed. Web screens open further web screens for a result under request code
 * 32767 and pass JSON back and forth in the "Tower_h5_data" extra; that result path also unwinds
 * tagged stacks. Visibility changes and back presses are forwarded to the page as bridge events.
 */
package com.lanvitor.android.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyCallback;
import com.jockeyjs.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.mista.bundle.BundleManager;
import com.lanvitor.android.supportfragment.SupportFragment;
import com.lanvitor.android.utils.useragent.UserAgentUtil;
import com.lanvitor.android.webview.bean.ResultWebNetworkItem;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.component.IComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.component.handler.EventDispatcher;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.bridgestate.PostState;
import com.lanvitor.android.webview.helper.bridgestate.State;
import com.lanvitor.android.webview.helper.bridgestate.SubscribeState;
import com.lanvitor.android.webview.helper.bridgestate.UnsubscribeState;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.h5.utils.MapUtil;
import com.lanvitor.android.jarvis.webview.bridge.util.CookieUtil;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.sdk.webv.capture.CaptureTowerPlugin;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;
import com.lanvitor.towerwebview.callback.IConsoleMessageListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fragment that owns one TowerWebView; as its file chooser listener it starts the system picker,
 * and the picked file comes back through onActivityResult to the web view.
 */
@NBSInstrumented
public class TowerFragment extends SupportFragment implements TowerWebView.onChooseFileListener {

    /**
     * Static, so every instance shares it; it is set only once UserAgentUtil.init has run with an
     * Application context, and otherwise a later attach tries again.
     */
    private static boolean userAgentInitialized;
    /**
     * Held weakly so this static field does not keep the listener alive; it only reaches web views
     * created by getWebView after it was set.
     */
    private static WeakReference<IConsoleMessageListener> consoleListenerRef;

    /**
     * Extra keys that PushWebVCBridge writes when opening a new web screen, and that
     * loadInitialUrl and getLoadUrl read back from the host activity's intent.
     */
    public static final String EXTRA_URL = "Tower_EXTRA_URL";
    public static final String EXTRA_LOCAL_BUNDLE = "Tower_EXTRA_LOCAL_BUNDLE";

    protected TowerWebView mTowerWebView;
    protected Activity _mActivity;
    /**
     * The URL that the load methods use; loadUrlForce, loadBundle, getLoadUrl and loadInitialUrl
     * replace it, and doLoadUrl may rewrite it through the debug hook.
     */
    protected String mUrl;
    protected String mBundle;

    private UIDelegate uiDelegate;
    private BackDelegate backDelegate;
    private ActivityComponent activityComponent;
    private UIComponent uiComponent;
    private EventDispatcher eventDispatcher;
    private TowerWebView.RequestIntercept requestIntercept;

    private BundleManagerInner bundleManager;
    private TowerConfig towerConfig;
    private Jockey jockey;
    /**
     * Becomes true when the page calls JockeyExistBridge and goes back to false each time a page
     * starts loading; onBackPressedSupport and hasJockey read it.
     */
    private boolean jockeyReady;
    /**
     * Tag the page gives this screen through SetWebViewTag; onActivityResult compares a returned
     * "tagStr" against it to decide whether to keep finishing screens.
     */
    private String webViewTag = "NONE";
    /**
     * A single slot: the callback of the last PushWebVCBridge call, completed with the child
     * screen's JSON in onActivityResult and then cleared.
     */
    private JockeyHandler.OnCompletedListener pendingCallback;
    /**
     * JSON last sent by TriggleWebVCCallbackBridge, handed to the configured trigger callback in
     * onDestroy.
     */
    private String callbackData;

    /**
     * subscribe, unsubscribe and post add to this list while jockey is still null, that is before
     * onCreateView; registerBridges replays it in insertion order.
     */
    private List<State> pendingStates;
    private Handler mainHandler;

    /**
     * The dispatcher is created here, not with the view, so addComponent can hand it components
     * before the fragment is attached.
     */
    public TowerFragment() {
        pendingStates = new ArrayList<>();
        eventDispatcher = new EventDispatcher(this);
    }

    public static TowerFragment newInstance() {
        return new TowerFragment();
    }

    /**
     * A null argument is ignored and the previous listener stays in place.
     */
    public static void setConsoleMessageListener(IConsoleMessageListener consoleMessageListener) {
        if (consoleMessageListener != null) {
            consoleListenerRef = new WeakReference<>(consoleMessageListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            _mActivity = (Activity) context;
        } else {
            _mActivity = getActivity();
        }

        // A config set through setTowerConfig before attach is kept; otherwise the shared default
        // instance is used, or a newly built default if none exists.
        if (towerConfig == null) {
            towerConfig = TowerConfig.defaultInstance;
            if (towerConfig == null) {
                towerConfig = TowerConfig.getDefault();
            }
        }

        if (!userAgentInitialized) {
            // UserAgentUtil.init needs an Application, so a non-Application context skips
            // initialisation and leaves the flag false.
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                UserAgentUtil.init((Application) appContext, towerConfig.getUserAgent(), InternalUtil.getVersionName(context));
                userAgentInitialized = true;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host activity to be a FragmentActivity; BackDelegate receives back
        // presses that the web view does not consume.
        backDelegate = new BackDelegate((FragmentActivity) _mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: the web view must exist before its Jockey and the bundle manager can
        // be taken from it, and bridges are registered before the first URL is loaded.
        mTowerWebView = getWebView(getActivity());
        mTowerWebView.setChooseFileListener(this);
        jockey = mTowerWebView.getJockey();
        bundleManager = new BundleManagerInner(mTowerWebView, this);

        setupWebView();
        registerBridges();
        CaptureTowerPlugin.onCreate(mTowerWebView, new TowerEmulation(this));
        loadInitialUrl();

        return mTowerWebView;
    }

    /**
     * Installs the page callback, the optional user agent override and the request interceptor;
     * setTowerConfig calls it again once the view exists.
     */
    private void setupWebView() {
        DefaultPageCallback webViewClient = new DefaultPageCallback() {
            @Override
            public void onPageStarted(String url) {
                // Cleared on every navigation so the back button does not wait on a page that has
                // not yet announced its bridge.
                jockeyReady = false;
            }

            @Override
            public void onPageFinished(String url) {
                // After each finished page, a script element pointing at the fixed auxiliary
                // script is appended to the document body through a javascript: URL.
                super.onPageFinished(url);
                String auxiliary = "https://img.cdn.example/cuckoo/dist/inject.js";
                injectScript(auxiliary);
            }

            private void injectScript(String url) {
                String source = "var scinject = document.createElement(\"script\");scinject.src=\"" + url + "\";";
                source += "document.body.appendChild(scinject);";
                mTowerWebView.loadUrl("javascript:" + source);
            }
        };

        mTowerWebView.addPageCallback(webViewClient);

        // The override runs only when the config names a user agent; the string itself comes from
        // UserAgentUtil, and when the config value is "destiny" that token is replaced by
        // "buyerapp" in it.
        if (!TextUtils.isEmpty(towerConfig.getUserAgent())) {
            String userAgent = UserAgentUtil.getLanvitorWebViewUserAgent();
            if (TextUtils.isEmpty(userAgent)) {
                return;
            }
            if ("destiny".equals(towerConfig.getUserAgent())) {
                userAgent = userAgent.replace("destiny", "buyerapp");
            }
            WebSettings webSettings = mTowerWebView.getSettings();
            webSettings.setUserAgentString(userAgent);
        }

        // Resolves each request in two steps: the caller's interceptor from setRequestIntercept
        // goes first, then a local H5 bundle response; a null result lets the web view load from
        // the network.
        mTowerWebView.requestIntercept = new TowerWebView.RequestIntercept() {
            @Override
            public WebResourceResponse intercept(WebView view, String url) {
                WebResourceResponse response = null;
                if (requestIntercept != null) {
                    response = requestIntercept.intercept(view, url);
                }
                if (response == null) {
                    response = BundleManager.requireLocalH5Response(url);
                }
                return response;
            }
        };
    }

    private void registerBridges() {
        // Hands over a UI component that addComponent stored before the view existed; when the
        // view already existed, addComponent set it directly.
        if (uiComponent != null && eventDispatcher.getUIComponent() == null) {
            eventDispatcher.setUIComponent(uiComponent);
        }

        // Jockey asks this listener for each incoming event name; the named cases register their
        // handler through jockey.on at that moment and return true, and any other name goes to the
        // EventDispatcher, whose result decides whether the event counts as handled.
        jockey.setOnInterceptEventListener(new Jockey.OnInterceptEventListener() {
            @Override
            public boolean onIntercept(String event) {
                switch (event) {
                    case "JockeyExistBridge":
                        jockey.on("JockeyExistBridge", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                // The page sends this to announce that its bridge is live, which
                                // lets back presses be routed to the page.
                                jockeyReady = true;
                                callback.onCompleted(null);
                            }
                        });
                        break;
                    case "SetWebViewTag":
                        jockey.on("SetWebViewTag", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                // The value is cast straight to String, so a non-string "tagStr"
                                // would throw a ClassCastException.
                                String tag = (String) data.get("tagStr");
                                webViewTag = tag;
                                callback.onCompleted(null);
                            }
                        });
                        break;
                    case "GetWebVCDataBridge":
                        jockey.on("GetWebVCDataBridge", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                if (_mActivity == null || _mActivity.getIntent() == null) {
                                    return;
                                }
                                // Replies with the JSON the opening screen placed in the
                                // "Tower_h5_data" extra, or null if that extra is absent.
                                String result = _mActivity.getIntent().getStringExtra("Tower_h5_data");
                                callback.onCompleted(result);
                            }
                        });
                        break;
                    case "StackManager":
                        jockey.on("StackManager", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                // Finishes this screen with the target tag as its result; each
                                // parent started through PushWebVCBridge then checks that tag in
                                // onActivityResult and finishes in turn until it meets the screen
                                // carrying that tag.
                                String tag = MapUtil.optString(data, "tagStr", null);
                                Intent intent = new Intent();
                                intent.putExtra("tagStr", tag);
                                _mActivity.setResult(Activity.RESULT_OK, intent);
                                _mActivity.finish();
                            }
                        });
                        break;
                    case "OpenVCBridge":
                        jockey.on("OpenVCBridge", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                // Without an ActivityComponent the request is dropped; otherwise
                                // the protocol, which defaults to "", and the "data" map are
                                // wrapped in a Tower with the reply callback.
                                if (activityComponent == null) {
                                    return;
                                }
                                String protocol = MapUtil.optString(data, "protocol", "");
                                Map<Object, Object> h5Data = MapUtil.optMap(data, "data");
                                Tower<Map, Object> tower = new Tower<>(h5Data, callback);
                                activityComponent.onOpenActivity(protocol, tower);
                            }
                        });

                        break;
                    case "PopAndPushVCBridge":
                        jockey.on("PopAndPushVCBridge", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                if (activityComponent == null) {
                                    return;
                                }
                                String protocol = MapUtil.optString(data, "protocol", "");
                                Map<Object, Object> h5Data = MapUtil.optMap(data, "data");
                                Tower<Map, Object> tower = new Tower<>(h5Data, callback);
                                // Opens the new screen first and then finishes this one, so the
                                // new screen takes this screen's place in the stack.
                                activityComponent.onOpenActivity(protocol, tower);
                                _mActivity.finish();
                            }
                        });
                        break;
                    case "PushWebVCBridge":
                        jockey.on("PushWebVCBridge", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                // Stored so onActivityResult can answer the page once the child
                                // screen returns with request code 32767.
                                pendingCallback = callback;
                                String url = MapUtil.optString(data, "url", "");
                                String bundle = MapUtil.optString(data, "bundle", "");
                                Map<Object, Object> h5Data = MapUtil.optMap(data, "data");
                                if (_mActivity != null) {
                                    Intent intent = new Intent();

                                    // A dedicated web view activity class from the
                                    // ActivityComponent is used when one is given; otherwise the
                                    // child is another instance of the current activity class.
                                    if (activityComponent != null && activityComponent.getNewWebViewActivityClass() != null) {
                                        intent.setClass(_mActivity, activityComponent.getNewWebViewActivityClass());
                                    } else {
                                        intent.setClass(_mActivity, _mActivity.getClass());
                                    }
                                    intent.putExtra(EXTRA_URL, url);
                                    intent.putExtra(EXTRA_LOCAL_BUNDLE, bundle);
                                    Gson gson = InternalUtil.getGson();
                                    // The page's "data" map travels as JSON in "Tower_h5_data",
                                    // which the child reads through GetWebVCDataBridge or
                                    // getH5Data.
                                    String json = !(gson instanceof Gson) ? gson.toJson(h5Data) : NBSGsonInstrumentation.toJson(gson, h5Data);
                                    intent.putExtra("Tower_h5_data", json);
                                    startActivityForResult(intent, 32767);
                                }
                            }
                        });
                        break;
                    case "TriggleWebVCCallbackBridge":
                        jockey.on("TriggleWebVCCallbackBridge", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                Gson gson = InternalUtil.getGson();
                                String json = !(gson instanceof Gson) ? gson.toJson(data) : NBSGsonInstrumentation.toJson(gson, data);
                                Intent intent = new Intent();
                                intent.putExtra("Tower_h5_data", json);
                                // Sets this activity's result so the opener's PushWebVCBridge
                                // callback receives the data when this screen closes; the JSON is
                                // also kept for the trigger callback in onDestroy.
                                _mActivity.setResult(Activity.RESULT_OK, intent);
                                callback.onCompleted(null);
                                callbackData = json;
                            }
                        });
                        break;
                    case "UserBridge":
                        jockey.on("UserBridge", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                // A token is sent only when a token callback exists and the
                                // current page is allowed; with no cookie callback, or a null
                                // whitelist, every page is allowed, while an empty list allows
                                // none.
                                if (towerConfig.getTokenCallback() == null) {
                                    return;
                                }
                                TowerConfig.LazyCookieCallback hostCallback = towerConfig.getCookieCallback();
                                List<String> trustedHosts = hostCallback == null ? null : hostCallback.getHostWhiteList();
                                boolean trusted = trustedHosts == null;
                                if (trustedHosts != null) {
                                    for (String host : trustedHosts) {
                                        // Checks the web view's current URL, not mUrl, so the host
                                        // the page has navigated to is the one tested.
                                        if (hostMatches(mTowerWebView.getUrl(), host)) {
                                            trusted = true;
                                            break;
                                        }
                                    }
                                }
                                if (!trusted) {
                                    return;
                                }
                                String userToken = towerConfig.getTokenCallback().getUserToken();
                                InternalUtil.d("UserBridge: UserToken requested");
                                // An empty token gets no reply; otherwise the page receives a JSON
                                // object holding a single "userToken" field.
                                if (TextUtils.isEmpty(userToken)) {
                                    Log.e("Tower", "UserToken为空！！");
                                    return;
                                }
                                Map<String, String> usermap = new HashMap<>();
                                usermap.put("userToken", userToken);
                                Gson gson = InternalUtil.getGson();
                                String active = !(gson instanceof Gson) ? gson.toJson(usermap) : NBSGsonInstrumentation.toJson(gson, usermap);
                                callback.onCompleted(active);
                            }
                        });
                        break;
                    case "moduleHandler":
                        jockey.on("moduleHandler", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                if (activityComponent == null) {
                                    return;
                                }
                                String protocol = MapUtil.optString(data, "protocol", "");
                                Map<Object, Object> h5Data = MapUtil.optMap(data, "data");
                                Tower<Map, Object> tower = new Tower<>(h5Data, callback);
                                // The dispatcher's default module handlers go first; only
                                // protocols they decline are passed on to onOpenService.
                                if (!eventDispatcher.dispatchDefaultModuleHandler(protocol, tower)) {
                                    activityComponent.onOpenService(protocol, tower);
                                }
                            }
                        });
                        break;
                    case "WebNetworkNotify":
                        jockey.on("WebNetworkNotify", new JockeyHandler() {
                            @Override
                            public void doPerform(Map<Object, Object> data, OnCompletedListener callback) {
                                Gson gson = InternalUtil.getGson();
                                // The map is converted into a ResultWebNetworkItem by serialising
                                // it to JSON and parsing that back, then reported to the default
                                // config rather than to this fragment's towerConfig.
                                String json = !(gson instanceof Gson) ? gson.toJson(data) : NBSGsonInstrumentation.toJson(gson, data);
                                gson = InternalUtil.getGson();
                                ResultWebNetworkItem item = !(gson instanceof Gson) ? gson.fromJson(json, ResultWebNetworkItem.class) : NBSGsonInstrumentation.fromJson(gson, json, ResultWebNetworkItem.class);
                                TowerConfig.getDefault().notifyNetwork(item);
                            }
                        });
                        break;
                    default:
                        return eventDispatcher.dispatch(event);
                }
                return true;
            }
        });


        // Replays calls made before the bridge existed; PostState also needs the web view, which
        // did not exist when it was queued.
        if (pendingStates.size() > 0) {
            for (State state : pendingStates) {
                if (state instanceof PostState) {
                    ((PostState) state).setWebView(mTowerWebView);
                }
                state.process(jockey);
            }
        }
    }

    private void loadInitialUrl() {
        // When no URL was set beforehand, the intent extras are only stored here; a later loadUrl
        // or loadBundle call loads them, while a URL set beforehand is loaded right away.
        if (mUrl == null) {
            if (_mActivity != null && _mActivity.getIntent() != null) {
                mBundle = _mActivity.getIntent().getStringExtra(EXTRA_LOCAL_BUNDLE);
                mUrl = _mActivity.getIntent().getStringExtra(EXTRA_URL);
            }
        } else {
            loadUrlForce(mUrl);
        }
    }

    public void setTowerConfig(TowerConfig config) {
        // Rebuilding the setup picks up a new user agent and interceptor on a web view that
        // already exists; before that, onCreateView applies the config.
        towerConfig = config;
        if (mTowerWebView != null) {
            setupWebView();
        }
    }

    public BackDelegate getBackDelegate() {
        return backDelegate;
    }

    /**
     * Creates the web view at most once and returns the same instance afterwards; the console
     * listener is attached only at creation time.
     */
    public TowerWebView getWebView(Context context) {
        if (mTowerWebView == null) {
            mTowerWebView = new TowerWebView(context);
            mTowerWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (consoleListenerRef != null && consoleListenerRef.get() != null) {
                mTowerWebView.setConsoleMessageListener(consoleListenerRef.get());
            }
        }
        return mTowerWebView;
    }

    public void setAutoPlay(boolean autoPlay) {
        if (mTowerWebView != null) {
            mTowerWebView.setAutoPlay(autoPlay);
        }
    }

    /**
     * 根据传进来的activity获取url
     */
    @Nullable
    public String getLoadUrl(Activity activity) {
        // Fills mUrl from the activity's EXTRA_URL only when no URL is set yet, so a URL set
        // earlier takes precedence.
        if (mUrl == null && activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                mUrl = intent.getStringExtra(EXTRA_URL);
            }
        }
        return mUrl;
    }

    public void loadUrl() {
        // When neither a URL nor a view exists yet, the load is retried once on the main thread,
        // and it happens only if mUrl has been set by then.
        if (this.mUrl == null && mTowerWebView == null) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mUrl != null) {
                        loadUrl(mUrl);
                    }
                }
            });
        } else {
            loadUrl(mUrl);
        }
    }

    public void loadUrl(String url) {
        // An empty argument reloads the current mUrl; for example, with mUrl "a", loadUrl("")
        // loads "a", while loadUrl("b") replaces mUrl with "b" and loads it.
        if (!TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(url)) {
            loadUrlInternal();
        } else {
            loadUrlForce(url);
        }
    }

    public void loadUrlForce(String url) {
        this.mUrl = url;
        loadUrlInternal();
    }

    public void loadBundle() {
        loadBundle(this.mBundle, this.mUrl);
    }

    public void loadBundle(final String bundle, final String url) {
        // The immediate path tests the mBundle field, not the argument; either way the load
        // happens only when local bundles are enabled and the given bundle name is not empty, and
        // otherwise nothing is loaded.
        if (this.mBundle != null && mTowerWebView != null && towerConfig != null) {
            if (towerConfig.isEnableLocalBundle() && !TextUtils.isEmpty(bundle)) {
                this.mBundle = bundle;
                this.mUrl = url;
                bundleManager.loadUrl(mBundle, mUrl);
            }
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (towerConfig.isEnableLocalBundle() && !TextUtils.isEmpty(bundle)) {
                        mBundle = bundle;
                        mUrl = url;
                        bundleManager.loadUrl(mBundle, mUrl);
                    }
                }
            });
        }
    }

    /**
     * When the view or config is missing, the load is posted to the main thread and the posted
     * task checks only for the view.
     */
    private void loadUrlInternal() {
        if (mTowerWebView != null && towerConfig != null) {
            doLoadUrl();
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mTowerWebView != null) {
                        doLoadUrl();
                    }
                }
            });
        }
    }

    private void doLoadUrl() {
        // A debug hook may rewrite the URL before cookies are synced and the page is loaded, and
        // the rewritten value stays in mUrl.
        if (TowerDebugConfig.processUrlListener != null) {
            mUrl = TowerDebugConfig.processUrlListener.onProcess(this.mUrl);
        }

        TowerConfig.LazyCookieCallback cookieCallback = towerConfig.getCookieCallback();
        if (cookieCallback != null && mUrl != null) {
            List<String> hostList = cookieCallback.getHostWhiteList();
            if (hostList != null) {
                for (String host : hostList) {
                    // Cookies are synced only for a URL whose host matches a whitelist entry; the
                    // loop stops after the first match, so each cookie is written once as
                    // "key=value".
                    if (hostMatches(mUrl, host)) {
                        Map<String, String> cookies = cookieCallback.getCookies();
                        if (cookies != null) {
                            Set<String> keys = cookies.keySet();
                            for (String key : keys) {
                                String cookie = cookies.get(key);
                                CookieUtil.syncCookie(_mActivity, mUrl, key + "=" + cookie);
                            }
                        }
                        break;
                    }
                }
            }
        }

        mTowerWebView.loadUrl(mUrl);
    }

    /**
     * Compares without regard to case and accepts the entry host or any subdomain of it; for
     * example, host "M.Foo.Test" against entry ".foo.test" becomes "m.foo.test" against "foo.test"
     * and matches through the ".foo.test" suffix, while "xfoo.test" does not match.
     */
    public static boolean hostMatches(String url, String host) {
        String urlHost = url == null ? null : Uri.parse(url).getHost();
        // A null or unparsable URL host, or an empty entry, never matches.
        if (urlHost == null || TextUtils.isEmpty(host)) {
            return false;
        }
        urlHost = urlHost.toLowerCase();
        String expected = host.startsWith(".") ? host.substring(1).toLowerCase() : host.toLowerCase();
        return urlHost.equals(expected) || urlHost.endsWith("." + expected);
    }

    public void reload() {
        if (mTowerWebView != null) {
            mTowerWebView.reload();
        }
    }

    /**
     * Each component is stored according to the first type it matches in this chain, and a later
     * component of the same type replaces the earlier one; returns this so calls can be chained.
     */
    public TowerFragment addComponent(IComponent component) {
        if (component instanceof ActivityComponent) {
            this.activityComponent = (ActivityComponent) component;
        } else if (component instanceof UIComponent) {
            this.uiComponent = (UIComponent) component;
            // UI and share components both need the UIDelegate, which is created once and kept.
            ensureUIDelegate();
            // Before the view exists, registerBridges hands the stored UI component to the
            // dispatcher instead.
            if (mTowerWebView != null) {
                eventDispatcher.setUIComponent(this.uiComponent);
            }
        } else if (component instanceof ImageComponent) {
            eventDispatcher.setImageComponent((ImageComponent) component);
        } else if (component instanceof ShareComponent) {
            ensureUIDelegate();
            eventDispatcher.setShareComponent((ShareComponent) component);
        } else if (component instanceof DialogComponent) {
            eventDispatcher.setDialogComponent((DialogComponent) component);
        } else if (component instanceof OtherComponent) {
            eventDispatcher.setOtherComponent((OtherComponent) component);
        }
        return this;
    }

    public void setRequestIntercept(TowerWebView.RequestIntercept requestIntercept) {
        this.requestIntercept = requestIntercept;
    }

    /**
     * 获取跳转进来的h5传过来的数据
     */
    @Nullable
    public Map<Object, Object> getH5Data() {
        // Parses the "Tower_h5_data" extra into a map; without an activity or intent it returns
        // null, and Gson also returns null for a missing extra.
        if (_mActivity == null) {
            return null;
        }
        Intent intent = _mActivity.getIntent();
        if (intent == null) {
            return null;
        }
        String json = intent.getStringExtra("Tower_h5_data");
        Gson gson = InternalUtil.getGson();
        Type type = new TypeToken<Map<Object, Object>>() {
        }.getType();
        Map<Object, Object> data = !(gson instanceof Gson) ? gson.fromJson(json, type) : NBSGsonInstrumentation.fromJson(gson, json, type);
        return data;
    }

    public boolean hasJockey() {
        return jockeyReady;
    }

    private void ensureUIDelegate() {
        if (uiDelegate == null) {
            uiDelegate = new UIDelegate(this);
        }
    }

    /**
     * Before onCreateView the subscription is queued and replayed by registerBridges; afterwards
     * it is applied to the bridge at once.
     */
    public <T> void subscribe(String eventName, Callback<T> callback) {
        SubscribeState<T> state = new SubscribeState<>(eventName, callback);
        if (jockey == null) {
            pendingStates.add(state);
        } else {
            state.process(jockey);
        }
    }

    public void unsubscribe(String eventName) {
        UnsubscribeState state = new UnsubscribeState(eventName);
        if (jockey == null) {
            pendingStates.add(state);
        } else {
            state.process(jockey);
        }
    }

    public void post(String eventName) {
        post(eventName, null, null);
    }

    public <T> void post(String eventName, T data) {
        post(eventName, data, null);
    }

    public <C> void post(String eventName, Callback<C> callback) {
        post(eventName, null, callback);
    }

    /**
     * All post overloads end here, with data and callback both optional; a post made before the
     * bridge exists is queued and gets the web view when it is replayed.
     */
    public <T, C> void post(String eventName, T data, Callback<C> callback) {
        PostState<T, C> state = new PostState<>(eventName, data, callback);
        if (jockey == null) {
            pendingStates.add(state);
        } else {
            state.setWebView(mTowerWebView);
            state.process(jockey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of screens opened through PushWebVCBridge are handled here: the stored
        // callback receives the returned JSON, and the returned tag may continue unwinding the
        // stack.
        if (requestCode == 32767 && resultCode == Activity.RESULT_OK) {
            String json = data.getStringExtra("Tower_h5_data");
            if (pendingCallback != null) {
                pendingCallback.onCompleted(json);
                pendingCallback = null;
            }

            String newTagStr = data.getStringExtra("tagStr");
            // A tag that differs from this screen's own tag means the target lies further back, so
            // this screen forwards the tag and finishes too; for example, in a stack "home", B, C,
            // where C returns "home", B (tag "NONE") finishes and "home" stops there.
            if (newTagStr != null && !newTagStr.equals(webViewTag)) {
                // pop stack manager
                Intent intent = new Intent();
                intent.putExtra("tagStr", newTagStr);
                _mActivity.setResult(Activity.RESULT_OK, intent);
                _mActivity.finish();
            }
        }

        // Every result is also forwarded to the web view, which is how file chooser results
        // started in onChooseFile reach the page.
        if (mTowerWebView != null) {
            mTowerWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onChooseFile(int filechooserCode) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                filechooserCode);
    }

    private Handler getMainHandler() {
        // Created lazily on the main looper, so deferred loads always run on the UI thread
        // whatever thread called them.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Tells the page each time this fragment becomes visible; it assumes onCreateView has
        // already set jockey.
        jockey.send("AppearAction", mTowerWebView);
    }

    @Override
    public void onSupportInvisible() {
        // Sent before super so the page is notified while the fragment is still treated as
        // visible.
        jockey.send("DisappearAction", mTowerWebView);
        super.onSupportInvisible();
    }

    @Override
    public void onDestroyView() {
        // The view is detached from its parent before it is destroyed, and any exception thrown
        // during this teardown is discarded so super.onDestroyView still runs.
        CaptureTowerPlugin.onDestroy();
        try {
            if (mTowerWebView != null) {
                ViewParent parent = mTowerWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mTowerWebView);
                }
                mTowerWebView.removeAllViews();
                mTowerWebView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Delivers the JSON from TriggleWebVCCallbackBridge, together with the extras this screen
        // was opened with, to the configured trigger callback.
        TowerConfig.LazyTriggerCallback triggerCallback = towerConfig.getTriggerCallback();
        if (triggerCallback != null && callbackData != null) {
            if (_mActivity != null && _mActivity.getIntent() != null) {
                triggerCallback.onCallback(_mActivity.getIntent().getExtras(), callbackData);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach; goBackOrPop would throw if a back press arrived after this point.
        backDelegate = null;
    }

    public void finishActivity() {
        if (_mActivity != null) {
            _mActivity.finish();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // A page with a live bridge decides the outcome: its reply "goback", which defaults to 1,
        // lets native handling run, while any other value leaves navigation to the page; the press
        // is reported as consumed in both branches.
        if (jockeyReady) {
            jockey.send("GoBackEvent", mTowerWebView, new JockeyCallback() {
                @Override
                public void call(Map<Object, Object> params) {
                    int goback = MapUtil.optInt(params, "goback", 1);
                    boolean backToWeb = 1 == goback;
                    if (backToWeb) {
                        goBackOrPop();
                    }
                }
            });
        } else {
            goBackOrPop();
        }
        return true;
    }

    public UIDelegate getUIDelegate() {
        return uiDelegate;
    }

    public TowerConfig getTowerConfig() {
        return towerConfig;
    }

    /**
     * Throws until onCreateView has taken the Jockey from the web view; the message points callers
     * to getJockeySafe or to deferring the call.
     */
    public Jockey getJockey() {
        if (jockey == null) {
            throw new NullPointerException("TowerFragment异步执行中，FragmentManager加载未完成，请使用getJockeySafe(context)或者handler.post(()-> getJockey())方式获取");
        }
        return jockey;
    }

    public Jockey getJockeySafe(Context context) {
        // Creates the web view with the given context when needed and returns its Jockey without
        // storing it in the field, so queued states still wait for registerBridges.
        if (jockey == null) {
            getWebView(context);
            return mTowerWebView.getJockey();
        }
        return jockey;
    }

    private void goBackOrPop() {
        // Web history is used first; only once the web view has no page left to go back to is the
        // press passed to the activity through BackDelegate.
        if (mTowerWebView.canGoBack()) {
            mTowerWebView.goBack();
        } else {
            backDelegate.dispatchBackPressed();
        }
    }
}
