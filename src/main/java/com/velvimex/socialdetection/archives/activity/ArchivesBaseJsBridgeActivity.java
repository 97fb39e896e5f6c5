/*
 * Base activity hosting a JsBridge web view that is bound by ButterKnife. init runs the
 * initLayoutParams hook first and then initJsBridgeWebView. That method installs the default
 * bridge handler, a chrome client and the local client, applies the settings, and calls the
 * initViews hook last. Subclasses then use loadWebUrl, registerHandler and callHandler, which all
 * act on the same web view. The local client logs page start, finish and each resource load, and
 * it takes over in-app router links and tel: links.
 */
package com.velvimex.socialdetection.archives.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.TimeUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.orhanobut.logger.Logger;

/**
 * Base for pages shown in a JsBridge web view; subclasses load content by overriding initViews and
 * calling loadWebUrl.
 */
public class ArchivesBaseJsBridgeActivity extends BaseActivity {
    private static final String TAG = "ArchivesBaseJsBridgeActivity";
    /**
     * Assigned by ArchivesBaseJsBridgeActivity_ViewBinding and set back to null in its unbind.
     */
    @BindView(R.id.JsBridgeWebView)
    BridgeWebView JsBridgeWebView;

    @Override
    public void init() {
        // The layout hook runs before any web view setup, so a subclass can position views first.
        initLayoutParams();
        initJsBridgeWebView();
    }

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_base_js_bridge;
    }

    public void initJsBridgeWebView() {
        // DefaultHandler answers messages from JavaScript that name no registered handler.
        JsBridgeWebView.setDefaultHandler(new DefaultHandler());
        JsBridgeWebView.setWebChromeClient(new WebChromeClient());
        // The client is given this same web view so that bridge messages it intercepts are
        // dispatched to it.
        JsBridgeWebView.setWebViewClient(new MyWebViewClient(JsBridgeWebView));
        // Settings come after the clients are set, and initViews runs last so a subclass loads its
        // URL only once the view is fully set up.
        setWebViewSettings();
        initViews();
    }

    private void setWebViewSettings() {
        // When the view is unbound, the method returns and leaves every setting at its default.
        if (JsBridgeWebView == null) {
            return;
        }
        JsBridgeWebView.getSettings().setDomStorageEnabled(true);
        JsBridgeWebView.getSettings().setJavaScriptEnabled(true);
        // The app cache limit is 1024 * 1024 * 8 = 8,388,608 bytes.
        JsBridgeWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // The path stays empty when there is no application context.
        String appCachePath = "";
        if (getApplicationContext() != null) {
            appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        }
        JsBridgeWebView.getSettings().setAppCachePath(appCachePath);
        JsBridgeWebView.getSettings().setAllowFileAccess(true);
        JsBridgeWebView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes page loads go to the network instead of the HTTP cache, even though
        // the app cache is enabled.
        JsBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public void loadWebUrl(String url) {
        JsBridgeWebView.loadUrl(url);
    }


    /**
     * handlerUuid is the name JavaScript uses to call this Java handler.
     */
    public void registerHandler(String handlerUuid, BridgeHandler handler) {
        JsBridgeWebView.registerHandler(handlerUuid, handler);
    }


    public void callHandler(String handler, CallBackFunction function) {
        // The same fixed string is always sent as data; the JavaScript side's reply arrives
        // through function.
        JsBridgeWebView.callHandler(handler, "调用js的方法", function);
    }

    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.i(TAG,"网页加载结束: " + TimeUtils.getNow());


        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.i(TAG,"onLoadResource: " + "加载资源:" + url + "/" + TimeUtils.getNow());
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.i(TAG,"开始加载网页: " + TimeUtils.getNow());
        }

        //应用内链接走路由，电话链接打开拨号界面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i(TAG,"shouldOverrideUrlLoading: " + "url:" + url);
            // The test uses contains, not startsWith, so any URL with this text anywhere is sent
            // to the router; returning true stops the web view from loading it.
            if (url.contains("jgb://valuation.sample-dealer.example")) {
                IntentUtil.aRouterUriIntent(ArchivesBaseJsBridgeActivity.this,url);
                return true;
            } else if (url.contains("tel:")) {
                String tel = url.substring(url.lastIndexOf(":") + 1);
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(intent);
                return true;
            }
            // Other URLs go to BridgeWebViewClient, which handles the bridge's own message URLs.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Empty hook called once the web view is fully configured.
     */
    public void initViews() {
    }

    /**
     * Hook run before the web view is set up, for pages that lay views out under the title bar.
     */
    public void initLayoutParams() {
    }

    public int getTitleBarHeight() {
        // The result is 0 when BaseActivity's mToolbar is null, and also before the toolbar has
        // been laid out.
        return mToolbar == null ? 0 : mToolbar.getHeight();
    }

}
