/*
 * Hosts a JavaScript-bridge WebView screen that subclasses reuse: init wires the bridge's default
 * handler, a Chrome client, a custom URL client and the WebView settings, then calls the setView
 * hook for subclass setup. Subclasses load pages with setWebViewURL, expose native handlers to
 * page scripts with registerHandler, and call page-side handlers with callHandler, all through the
 * one bound JsBridgeWebView. The URL client swallows one app-specific link and turns tel: links
 * into the system dialer. Lifecycle overrides wrap the superclass calls with tracing
 * instrumentation.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@Instrumented
@NBSInstrumented
public class BaseJsCloudBridgeActivity extends BaseActivity {

    /**
     * Trace unit field declared for the tracing instrumentation; nothing in this class reads or
     * assigns it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.JsBridgeWebView)
    public BridgeWebView JsBridgeWebView;
    @BindView(R2.id.report_putargue)
    public TextView reportPutargue;
    @BindView(R2.id.report_comfirm)
    public TextView reportComfirm;
    @BindView(R2.id.report_bottom_ll)
    public LinearLayout reportBottomLl;




    @Override
    public int bindLayoutID() {
        return R.layout.activity_base_js_cloud_bridge;
    }



    @Override
    public void init() {
        initJsBridgeWebView();

    }

    public void initJsBridgeWebView() {
        // The default handler receives page messages sent without a handler name, so scripts that
        // omit one still get a native receiver.
        JsBridgeWebView.setDefaultHandler(new DefaultHandler());
        JsBridgeWebView.setWebChromeClient(new WebChromeClient());
        MyWebViewClient myWebViewClient = new MyWebViewClient(JsBridgeWebView);
        // The client is installed through the instrumentation helper rather than setWebViewClient,
        // so page loads pass through the tracer before reaching MyWebViewClient.
        WebViewInstrumentation.setsetWebViewClient(JsBridgeWebView,myWebViewClient);
        setWebViewSettings();
        // Runs last, after client and settings are in place, so overrides can load a URL or
        // register handlers straight away.
        setView();
    }

    public void setView() {

    }

    /**
     * Extends the bridge client so bridge message URLs keep being handled by the superclass; only
     * the two special cases below are intercepted.
     */
    public class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true consumes any URL containing this marker, so the WebView neither
            // navigates to it nor hands it to the bridge.
            if (url.contains("jgb://appraisal.example")) {
                return true;
            }
            if (url.contains("tel:")) {
                String telNum = url.substring(url.lastIndexOf(":") + 1);
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum));
                startActivity(dialIntent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }

        }
    }

    private void setWebViewSettings() {
        // Returns early so a missing bound view leaves settings untouched instead of throwing.
        if (JsBridgeWebView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JsBridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 是否开启本地DOM存储
        JsBridgeWebView.getSettings().setDomStorageEnabled(true);
        JsBridgeWebView.getSettings().setJavaScriptEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes for the application cache.
        JsBridgeWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        StringBuilder cacheDirPath = new StringBuilder();
        // The path is the app cache directory's absolute path whenever an application context
        // exists.
        if (getApplicationContext() != null) {
            String cachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            cacheDirPath.append(cachePath);
        }
        String appCachePath = cacheDirPath.toString();
        JsBridgeWebView.getSettings().setAppCachePath(appCachePath);
        // 加载文件
        JsBridgeWebView.getSettings().setAllowFileAccess(true);
        // 开启缓存机制
        JsBridgeWebView.getSettings().setAppCacheEnabled(true);
        // 不使用缓存，只从网络上取数据
        JsBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public void callHandler(String name, CallBackFunction callBackFunction) {
        // The name picks the page-side handler; the payload is always the same fixed text, so
        // handlers cannot receive caller data this way.
        JsBridgeWebView.callHandler(name, "调用js的方法", callBackFunction);
    }

    public void setWebViewURL(String url) {
        JsBridgeWebView.loadUrl(url);
    }


    public void registerHandler(String handlerName, BridgeHandler bridgeHandler) {
        JsBridgeWebView.registerHandler(handlerName, bridgeHandler);
    }


    /**
     * 后退逻辑
     */
    @Override
    public void onClickToolbarLeft() {
        // Walks back through the page history first and leaves the screen only once there is
        // nothing left to go back to.
        if (JsBridgeWebView.canGoBack()) {
            JsBridgeWebView.goBack();
        } else {
            super.onClickToolbarLeft();
        }
    }

    /***********************自动化埋点*******************************/

    @Override
    public boolean onKeyDown(int _keyCode, KeyEvent _event) {
        NBSActionInstrumentation.onKeyDownAction(_keyCode, getClass().getName());
        return super.onKeyDown(_keyCode, _event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields; every method that uses JsBridgeWebView without a
        // null check depends on this having run.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
