/*
 * Configures a WebView subclass with script, storage and zoom settings, and routes the platform's
 * page and chrome events to listeners the host registers. Page start, finish, progress, title and
 * error events go to every JarvisWebviewPageCallback in one shared list. Custom views, permission
 * prompts, console output and file choosing each go to a single optional listener, and fall back
 * to the platform default when it is unset. Navigation is filtered in shouldOverrideUrlLoading,
 * which hands non-http URLs to other activities, and resource requests pass through an intercept
 * chain before the network. The chrome client is installed at construction, but the page client is
 * only returned by getJockeyWebViewClient, so the host must set it for those paths to run.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewPageCallback;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ChooseFileListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ConsoleMessageListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnCustomViewCallback;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnJarvisWebviewScrollListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnJarvisWebviewShouldOverrideUrlLoadingListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnLoadUrlListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.PermissionRequestListener;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.StringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供通用的WebView
 */
public class JarvisWebview extends WebView {

    private static final String TAG = JarvisWebview.class.getSimpleName();

    /**
     * Constructor context, kept so shouldOverrideUrlLoading can start activities for URLs the
     * WebView should not load itself.
     */
    private Context mContext;
    /**
     * Receivers of page events, notified in insertion order. A callback must not add or remove
     * callbacks while being notified, since the for-each loops over this list would then throw
     * ConcurrentModificationException.
     */
    private List<JarvisWebviewPageCallback> mPageCallbackList = new ArrayList<>();
    /**
     * Host-set flag, combined with the scroll position in canPullDown.
     */
    private boolean isCanPullDown = true;
    private OnJarvisWebviewScrollListener mOnScrollListener;
    private OnJarvisWebviewShouldOverrideUrlLoadingListener mOnShouldOverrideUrlLoadingListener;
    private RequestIntercept requestIntercept;
    private OnLoadUrlListener mListener;
    private OnCustomViewCallback customViewCallback;
    private PermissionRequestListener mPermissionRequestListener;
    private ConsoleMessageListener consoleMessageListener;
    private ChooseFileListener chooseFileListener;

    public JarvisWebview(Context context) {
        super(context);
        // Instance field initializers, including mJockeyWebChromeClient, have already run once
        // super returns, so init can install the chrome client without seeing null.
        init(context);
    }

    public JarvisWebview(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, meaning no theme attribute supplies a default style.
        this(context, attrs, 0);
    }

    public JarvisWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        mContext = context;
        initSetting();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting() {

        // Overlay scrollbars take no layout space, and horizontal scrollbars and overscroll glow
        // are turned off.
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Fills the parent by default; a parent that adds this view with its own params replaces
        // these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File URLs may be loaded, but the two settings below stop scripts in those pages from
        // reading other files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);	//开启数据库存储
        webSettings.setDomStorageEnabled(true); //开启本地DOM存储
        webSettings.setSupportZoom(true); //放大缩小
        webSettings.setBuiltInZoomControls(true); //显示缩放按钮
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setUseWideViewPort(true); //支持viewport标签
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列算法
        webSettings.setLoadWithOverviewMode(true); //缩放适应屏幕
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // With auto adjust disabled in JarvisWebviewConfig, text zoom is pinned at 100 percent so
        // the page ignores the system font scale.
        if(!JarvisWebviewConfig.getDefault().isEnableTextAutoAdjust()) {
            //字体不跟随系统大小变化
            webSettings.setTextZoom(100);
        }
        //资源访问
        webSettings.setAllowContentAccess(true);
        // Progress, title, custom view, permission, console and file chooser events reach
        // listeners only through this client.
        setWebChromeClient(mJockeyWebChromeClient);
        // MIXED_CONTENT_NEVER_ALLOW keeps an https page from loading http subresources; the
        // setting only exists from Lollipop, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Takes focus so text fields in the page can receive keyboard input.
        this.requestFocus();
    }


    /**
     * On API 17 and up, autoPlay true clears the user gesture requirement, so media may start
     * without a tap; on older versions the call does nothing.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(!autoPlay);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the view's scroll state is updated before the listener reads it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Guards the notification loops; with the list created at construction, this is false only
     * when no callback is registered.
     */
    private boolean safeCheck() {
        return mPageCallbackList != null && mPageCallbackList.size() > 0;
    }

    public boolean canPullDown() {
        // Pull down is allowed only when the flag is set and the page is scrolled to the very top,
        // e.g. getScrollY of 0; any scroll offset blocks it even with the flag on.
        return isCanPullDown && getScrollY() == 0;
    }

    public void setOnLoadUrlListener(OnLoadUrlListener listener) {
        this.mListener = listener;
    }

    public void addPageCallback(JarvisWebviewPageCallback callback) {
        // Null is ignored; adding the same callback twice registers it twice, so it is then
        // notified twice per event.
        if (null != callback) {
            mPageCallbackList.add(callback);
        }
    }

    public void removePageCallback(JarvisWebviewPageCallback callback) {
        if (null != callback) {
            mPageCallbackList.remove(callback);
        }
    }

    public void removeAllPageCallBack() {
        mPageCallbackList.clear();
    }

    @Override
    public void destroy() {
        // Callbacks are dropped after the platform teardown, so no page event reaches them after
        // destroy returns.
        super.destroy();
        mPageCallbackList.clear();
    }

    public void setCanPullDown(boolean can) {
        isCanPullDown = can;
    }

    public void setOnJarvisWebviewScrollListener(OnJarvisWebviewScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnShouldOverrideUrlLoadingListener(OnJarvisWebviewShouldOverrideUrlLoadingListener listener) {
        mOnShouldOverrideUrlLoadingListener = listener;
    }

    public void setRequestIntercept(RequestIntercept requestIntercept) {
        this.requestIntercept = requestIntercept;
    }

    public void setCustomViewCallback(OnCustomViewCallback callback) {
        this.customViewCallback = callback;
    }

    public void setPermissionRequestListener(PermissionRequestListener listener) {
        this.mPermissionRequestListener = listener;
    }

    public void setConsoleMessageListener(ConsoleMessageListener consoleMessageListener) {
        this.consoleMessageListener = consoleMessageListener;
    }

    public void setChooseFileListener(ChooseFileListener chooseFileListener) {
        this.chooseFileListener = chooseFileListener;
    }

    /**
     * Runs a javascript: URL in the current page that creates a script element with src and
     * appends it to the body, so the page must have a body. src goes between double quotes
     * unescaped, so it must not contain a double quote.
     */
    private void appendBodyJSScript(String src) {
        String javaScript = "javascript:";
        String preF = "var scinject = document.createElement(\"script\");";
        String sourceCodeF = "scinject.src=\"" + src + "\";";
        String append = "document.body.appendChild(scinject);";
        javaScript += (preF + sourceCodeF + append);
        loadUrl(javaScript);
    }

    private WebViewClient mJockeyWebClient = new NBSWebViewClient() {

        private static final String ALI_PAYS = "alipays";
        private static final String END_APK = ".apk";
        private static final String PLATE_FROM_API = "platformapi";
        private static final String START_APP = "startapp";

        // Checks run in this order: the special scheme, the host listener, non-http URLs, the
        // payment platform redirect, then .apk links. Returning true means the app handled the URL
        // and the WebView does not load it.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs recognised by StringUtil.isJockeySchemeUri are left to the WebView, before the
            // host listener can see them.
            if(StringUtil.isJockeySchemeUri(url)) {
                return false;
            }

            // The host listener can claim any remaining URL; a false answer lets the built-in
            // handling below run.
            if(null != mOnShouldOverrideUrlLoadingListener && mOnShouldOverrideUrlLoadingListener.intercept(view, url)) {
                return true;
            }

            if (!StringUtil.isHttp(url)) {
                LogUtil.instance().d("startActivity:" + url);
                try {
                    Intent intent;
                    // intent: URIs are parsed as full intents, android-app: URIs are parsed on API
                    // 22 and up, and any other non-http URL becomes a plain ACTION_VIEW on its
                    // data.
                    if(StringUtil.isIntentSchemeUri(url)) {
                        // 处理intent协议
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } else if (StringUtil.isAppSchemeUri(url) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                        intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    // 执行该intent
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector, together with the browsable category,
                    // means a parsed URI cannot name a specific target; the system resolves it
                    // from action and data only.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mContext.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtil.instance().e("startActivity failed:" + url);
                    // A parse failure or no matching activity returns false, so the WebView tries
                    // to load the URL itself.
                    return false;
                }
            } else if (url.contains(PLATE_FROM_API) && url.contains(START_APP)) {
                //alipay SDK
                try {
                    String[] strArr = url.split("scheme=");
                    if (strArr.length > 1) {
                        String decodeUrl = URLDecoder.decode(strArr[1],"UTF-8");
                        if (decodeUrl.startsWith(ALI_PAYS)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(decodeUrl));
                            mContext.startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.instance().e("JarvisWebview->shouldOverrideUrlLoading->url.contains(PLATE_FROM_API)",e.getMessage());
                }
                return false;
            }

            LogUtil.instance().d("Url: " + url);
            // A link ending in .apk is handed to an ACTION_VIEW activity, and false is still
            // returned, so the WebView continues with the same URL.
            if (url.endsWith(END_APK)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
                return false;
            }
            return false;
        }

        // The first non-null response wins: the host RequestIntercept, then a locally bundled page
        // from BundleManager, then the default, which loads from the network.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            if(null != requestIntercept) {
                response = requestIntercept.intercept(view, url);
            }
            if(null == response) {
                response = BundleManager.requireLocalH5Response(url);
            }
            if(null == response) {
                return super.shouldInterceptRequest(view, url);
            }
            return response;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The load URL listener hears of each new page before the page callbacks do.
            if (null != mListener) {
                mListener.onChange(url);
            }
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    callback.onPageStarted(url);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    callback.onPageFinished(url);
                }
            }

            // 开启插件
            appendBodyJSScript("https://static.example/cuckoo/dist/inject.js");

        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // API 23 form of the error callback. Subresource failures such as a broken image are
            // only logged; a main frame failure stops loading and is reported.
            super.onReceivedError(view, request, error);
            LogUtil.instance().d("errorCode: " + error.getErrorCode() + "   description: " + error.getDescription() + "   failingUrl: " + request.getUrl());
            if (!request.isForMainFrame()) {
                return;
            }
            stopLoading();
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    // Passes the WebViewClient error code, which is negative (for example
                    // ERROR_HOST_LOOKUP), unlike the HTTP status passed by onReceivedHttpError.
                    callback.onPageError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            super.onReceivedHttpError(view, request, errorResponse);
            LogUtil.instance().d("errorCode: " + errorResponse.getStatusCode() + "   description: " + errorResponse.getReasonPhrase() + "   failingUrl: " + request.getUrl().toString());
            // Only main frame HTTP errors are reported, with the status code in the error code
            // slot, e.g. 404 and its reason phrase. Loading is not stopped here, so the server's
            // error page still shows.
            if (!request.isForMainFrame()) {
                return;
            }
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    callback.onPageError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
                }
            }
        }

        // Older form of the error callback; it has no frame information, so every error stops
        // loading and is reported.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.instance().d("errorCode: " + errorCode + "   description: " + description + "   failingUrl: " + failingUrl);
            stopLoading();
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    callback.onPageError(errorCode, description, failingUrl);
                }
            }
        }

        // Every certificate error cancels the load, with no prompt and no callback notified.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            handler.cancel();
        }
    };

    private WebChromeClient mJockeyWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Progress goes to WebViewInstrumentation before the platform default and the page
            // callbacks.
            WebViewInstrumentation.setProgressChanged(view, newProgress);

            super.onProgressChanged(view, newProgress);
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    callback.onPageProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // 页面没有标题时会以url作为title，此时置空
            if (null == title || ("http://" + title).equals(view.getUrl()) || title.equals(view.getUrl())) {
                title = "";
            }
            if (safeCheck()) {
                for (JarvisWebviewPageCallback callback : mPageCallbackList) {
                    callback.onPageTitle(title);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // When the host callback is set it fully replaces the default, so it must show the
            // view and later call the given CustomViewCallback to leave full screen.
            if(null != customViewCallback) {
                customViewCallback.onShowCustomView(view, callback);
            } else {
                super.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if(null != customViewCallback) {
                customViewCallback.onHideCustomView();
            } else {
                super.onHideCustomView();
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // A set listener takes over answering the request with grant or deny; without it the
            // platform default applies.
            if(null != mPermissionRequestListener) {
                mPermissionRequestListener.onPermissionRequest(request);
            } else {
                super.onPermissionRequest(request);
            }
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            if(null != mPermissionRequestListener) {
                mPermissionRequestListener.onPermissionRequestCanceled(request);
            } else {
                super.onPermissionRequestCanceled(request);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // A set listener must invoke the geolocation callback itself, or the page gets no
            // answer for that origin.
            if(null != mPermissionRequestListener) {
                mPermissionRequestListener.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if(null != mPermissionRequestListener) {
                mPermissionRequestListener.onGeolocationPermissionsHidePrompt();
            } else {
                super.onGeolocationPermissionsHidePrompt();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // The listener's return value decides whether the message counts as handled. With no
            // listener, true is returned for every message, so the WebView does not log it itself.
            if(null != consoleMessageListener) {
                return consoleMessageListener.onConsoleMessage(consoleMessage);
            } else {
                String jsonMessage = consoleMessage.message();
                if (!TextUtils.isEmpty(jsonMessage)) {
                    String logMessage = "ConsoleMessage: " + jsonMessage;
                }
                return true;
            }

        }

        // Has no @Override because WebChromeClient declares no public method with this signature;
        // it runs only if called by this signature. With no listener, filePathCallback is never
        // answered.
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            if(null != chooseFileListener) {
                chooseFileListener.openFileChooser(filePathCallback, acceptType, capture);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The listener must return true only if it will later call filePathCallback; without
            // it the platform default is used.
            if(null != chooseFileListener) {
                return chooseFileListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            } else {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

        }

    };

    /**
     * Returns the page client the host must pass to setWebViewClient; until it does,
     * shouldOverrideUrlLoading, request interception, page events and error reporting above do not
     * run.
     */
    public WebViewClient getJockeyWebViewClient() {
        return mJockeyWebClient;
    }

    /**
     * 如果页面有自定义的处理方式，可以设置自定义的拦截方式
     */
    public interface RequestIntercept {
        /**
         * Return a response to serve a request from the app, or null to fall through to the
         * bundled page lookup and then the network.
         */
        WebResourceResponse intercept(WebView view, String url);
    }
}
