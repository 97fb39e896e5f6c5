/*
 * Wraps an Android WebView with fixed settings, a Jockey bridge and its own page and chrome
 * clients, and passes page events on to registered listeners. Construction runs initSettings,
 * which installs the chrome client, then initJockey, which hands the WebViewClient to Jockey
 * before configuring it on this view. Page start, finish, error, title and progress events fan out
 * to every IPageCallback in pageCallbacks. File picking is a two-step handshake: a chooser request
 * stores the page's callback and asks chooseFileListener to start picking with request code 10087.
 * The host must later forward the result to onActivityResult, which answers and clears the stored
 * callback.
 */
package com.lanvitor.towerwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyImpl;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.lanvitor.towerwebview.callback.IConsoleMessageListener;
import com.lanvitor.towerwebview.callback.IPageCallback;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class TowerWebView extends WebView {

    private static final String TAG = "TowerWebView";

    /**
     * Constructor context; every intent launched by the URL handling below is started through it.
     */
    private Context context;
    private Jockey jockey;

    /**
     * Pending single-Uri callback from the openFileChooser path, held until onActivityResult
     * answers and clears it.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Pending multi-Uri callback from onShowFileChooser; at most one is held, because a new
     * request first answers the old one with null.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private OnShouldOverrideUrlLoadingListener shouldOverrideUrlLoadingListener;

    /**
     * Held weakly, so this view does not keep the listener alive; passing null to the setter
     * leaves any earlier listener in place.
     */
    private WeakReference<IConsoleMessageListener> consoleMessageListener;

    private OnScrollListener scrollListener;

    public onChooseFileListener chooseFileListener;

    /**
     * Events go to callbacks in insertion order; duplicates are not filtered, so a callback added
     * twice gets each event twice.
     */
    private List<IPageCallback> pageCallbacks = new ArrayList<>();

    public TowerWebView(Context context) {
        super(context);
        init(context);
    }

    public TowerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TowerWebView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so XML inflation runs the same init as the other
        // constructors.
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        this.context = context;
        initSettings();
        initJockey();
    }

    public void setOnShouldOverrideUrlLoadingListener(
            OnShouldOverrideUrlLoadingListener shouldOverrideUrlLoadingListener) {
        this.shouldOverrideUrlLoadingListener = shouldOverrideUrlLoadingListener;
    }

    public void setConsoleMessageListener(IConsoleMessageListener consoleMessageListener) {
        if (consoleMessageListener != null) {
            this.consoleMessageListener = new WeakReference<>(consoleMessageListener);
        }
    }

    /**
     * Passing true clears the user-gesture requirement for media; on older versions the call is
     * skipped and the flag does nothing.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // API17以上时需要设置，否则无法自动播放网页中的音视频
            getSettings().setMediaPlaybackRequiresUserGesture(!autoPlay);
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setChooseFileListener(onChooseFileListener chooseFileListener) {
        this.chooseFileListener = chooseFileListener;
    }

    public Jockey getJockey() {
        return jockey;
    }

    /**
     * When set, shouldInterceptRequest returns its result as is, null included, and the superclass
     * is not consulted.
     */
    public RequestIntercept requestIntercept;

    public interface RequestIntercept {
        WebResourceResponse intercept(WebView webView, String url);
    }

    public void addPageCallback(IPageCallback pageCallback) {
        if (pageCallback != null) {
            pageCallbacks.add(pageCallback);
        }
    }

    /**
     * List.remove drops only the first equal entry, so a callback added twice needs two removals.
     */
    public void removePageCallback(IPageCallback pageCallback) {
        if (pageCallback != null) {
            pageCallbacks.remove(pageCallback);
        }
    }

    private void initJockey() {
        jockey = JockeyImpl.getDefault();
        // 注意：由于WebViewClient相关事件都 jockey 中进行了代理，
        // 所以必须先设置 jockey#WebViewClient ，再配置 jockey.configure()
        jockey.setWebViewClient(webViewClient);
        jockey.configure(this);
    }

    /**
     * Built by a field initializer, which runs before the constructor body, so it already exists
     * when init hands it to Jockey.
     */
    private WebViewClient webViewClient = new NBSWebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // ssl certificate error: refuse to load
            handler.cancel();
        }

        // Checks run in a fixed order and the first match decides: Jockey URLs load normally, then
        // the custom listener may claim the URL, then non-http URLs go to other apps, then Alipay
        // start-app links, then .apk links. Returning true stops the WebView from loading the URL.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // 对于 Jockey 的 URL，不拦截
            if (Util.isJockeyUrl(url)) {
                return false;
            }

            // 通过自定义的监听拦截
            if (shouldOverrideUrlLoadingListener != null && shouldOverrideUrlLoadingListener
                    .intercept(webView, url)) {
                return true;
            }

            // 要求：非 http 开头的 URL，直接中止 WebView 的加载，并跳到原生模块处理
            if (!Util.isHttpUrl(url)) {
                // URLs accepted by Util.isIntentUrl are parsed as intent: URIs, android-app URLs
                // as app links, and any other URL becomes a plain ACTION_VIEW intent on that Uri.
                TowerWebViewLogUtil.log("startActivity:" + url);
                try {
                    Intent intent;
                    if (Util.isIntentUrl(url)) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // Clearing the component and selector makes the parsed intent resolve only
                        // to activities with the BROWSABLE category, not to one named inside the
                        // URL.
                        restrictToBrowsable(intent);
                    } else if (Util.isAndroidAppUrl(url) && Build.VERSION.SDK_INT >= Build
                            .VERSION_CODES.LOLLIPOP_MR1) {
                        intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                        restrictToBrowsable(intent);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    TowerWebViewLogUtil.log("startActivity failed:" + url);
                    return false;
                }
            }

            // 对于支付宝的支付：看起来是 http， 但是真实的是 alipays 起始的
            if (url.contains("platformapi") && url.contains("startapp")) {
                try {
                    String[] split = url.split("scheme=");
                    if (split.length > 1) {
                        String pay = URLDecoder.decode(split[1]);
                        if (pay.startsWith("alipays")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pay));
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            // Android下载APK直接通过打开浏览器访问下载
            TowerWebViewLogUtil.log("Url: " + url);
            // The .apk is opened with ACTION_VIEW, yet the method still returns false, so the
            // WebView also goes on to load the URL.
            if (url.endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (hasPageCallbacks()) {
                for (IPageCallback pageCallback : pageCallbacks) {
                    pageCallback.onPageFinished(url);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (hasPageCallbacks()) {
                for (IPageCallback pageCallback : pageCallbacks) {
                    pageCallback.onPageStarted(url);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            TowerWebViewLogUtil.log("errorCode: " + errorCode + "   description: " + description + "   failingUrl: " + failingUrl);
            // The failing load is stopped before callbacks are told, so each of them sees a view
            // that is no longer loading.
            stopLoading();
            if (hasPageCallbacks()) {
                for (IPageCallback pageCallback : pageCallbacks) {
                    pageCallback.onPageError(errorCode, description, failingUrl);
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (requestIntercept != null) {
                return requestIntercept.intercept(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title == null) {
                title = "";
            } else if (("http://" + title).equals(view.getUrl()) || title.equals(view.getUrl())) {
                title = "";
            }

            if (hasPageCallbacks()) {
                for (IPageCallback pageCallback : pageCallbacks) {
                    pageCallback.onPageTitle(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (hasPageCallbacks()) {
                for (IPageCallback pageCallback : pageCallbacks) {
                    pageCallback.onPageProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            String message = consoleMessage.message();
            if (!TextUtils.isEmpty(message)) {
                Log.d(TAG, "ConsoleMessage: " + message);
            }

            if (consoleMessageListener != null && consoleMessageListener.get() != null) {
                consoleMessageListener.get().onConsoleMessage(consoleMessage);
            }

            // Always reports the message as handled, after logging non-empty text under TAG and
            // passing it to the listener if it is still alive.
            return true;
        }

        // Android 5.0 以下
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType,
                                    String capture) {
            fileUploadCallback = callback;
            launchFileChooser();
        }

        // Android超过5.0版本
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            if (TowerWebView.this.filePathCallback != null) {
                TowerWebView.this.filePathCallback.onReceiveValue(null);
            }

            TowerWebView.this.filePathCallback = filePathCallback;
            launchFileChooser();
            // Returning true means the callback is kept and answered later through
            // onActivityResult.
            return true;
        }
    };

    private void initSettings() {
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false); // disable horizontal scroll bar
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Fills the parent in both directions unless the host sets other layout params afterwards.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                   ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 对于 Android 5.0+ 设置 MIXED_CONTENT_NEVER_ALLOW，不允许在 https 页面中加载 http 资源
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
        }

        // 开启 content provider 访问的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            settings.setAllowContentAccess(true);
        }

        // Only the chrome client is set here; the WebViewClient is installed through Jockey in
        // initJockey.
        setWebChromeClient(webChromeClient);

        requestFocus();
    }

    public interface onChooseFileListener {
        void onChooseFile(int reqCode);
    }

    private void launchFileChooser() {
        if (chooseFileListener != null) {
            // The host should start its picker with this code, since onActivityResult ignores
            // every other code.
            chooseFileListener.onChooseFile(10087);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != 10087) {
                return;
            }
            if (null == filePathCallback) {
                return;
            }

            Uri[] result = null;
            if (data != null && resultCode == Activity.RESULT_OK && data.getDataString() != null) {
                result = new Uri[]{Uri.parse(data.getDataString())};
            }

            filePathCallback.onReceiveValue(result);
            // Cleared so a later result with the same code cannot answer a finished request a
            // second time.
            filePathCallback = null;

        } else {
            if (requestCode != 10087) {
                return;
            }
            if (null == fileUploadCallback) {
                return;
            }
            // Uses getData here, while the 5.0+ branch parses getDataString into a Uri.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            fileUploadCallback.onReceiveValue(result);
            fileUploadCallback = null;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Runs after the superclass has updated its scroll state, with the new position first
            // and the old one second.
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only pageCallbacks are emptied; the scroll, console and chooser listeners keep their
        // references.
        pageCallbacks.clear();
    }

    private boolean hasPageCallbacks() {
        return pageCallbacks != null && pageCallbacks.size() > 0;
    }

    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        // Intent.setSelector exists from API 15 on, so older versions clear only the component.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
    }
}
