/*
 * Shows a single web page in a BridgeWebView under a title bar. startWeiBaoSearchActivity packs
 * the URL and the title into the launch Intent. onCreate inflates the layout, wires the views in
 * initWebView, then reads those extras in init to set the title and load the page. Each lifecycle
 * override wraps its super call in calls to two tracing agents. Links tapped inside the page load
 * into the same view through BaseWebViewClient, and the back image closes the activity.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

@Instrumented
@NBSInstrumented
public class WeiBaoSearchWvActivity extends Activity {
    public NBSTraceUnit _nbs_trace;
    private BridgeWebView wei_bao_search_wv;
    private ImageView upload_announce_title_back;
    private TextView contact_title;
    private String title;

    /**
     * The two extras keys written here, url and wb_bx_title, must match the keys init reads back,
     * or init gets null for them. The caller's Activity serves both as the Intent's context and as
     * the one that starts it.
     */
    public static void startWeiBaoSearchActivity(Activity context, String url, String weibaoResultTitle) {
        Intent intent = new Intent(context, WeiBaoSearchWvActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("wb_bx_title", weibaoResultTitle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Page address copied from the extras in init; it stays null when the Intent carries no
     * extras.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing start and end calls wrap the whole creation, so layout inflation and view
        // setup fall inside the traced span.
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        //设置布局内容
        setContentView(R.layout.check_activity_wei_bao_search_wv);
        // initWebView must run before init. init writes to contact_title and loads into
        // wei_bao_search_wv, and both stay null until findViewById has filled them.
        initWebView();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key press is reported to the agent first and then passed to the default handling, so
        // keys such as back keep their normal behaviour.
        NBSActionInstrumentation.onKeyDownAction(
                keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Each lifecycle override here has begin markers before the super call and end markers
        // after it, so the platform's own work sits between them.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // Stop is reported to both agents before the platform stop runs, and this override has no
        // end marker.
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }

    /**
     * 渲染内容
     */
    private void init() {
        // With no extras the method returns early: the title keeps whatever the layout set and no
        // page is loaded.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // getString returns null for an absent key, so a launch that leaves out one of them gives
        // an empty title or passes null on to loadURL.
        url = extras.getString("url");
        title = extras.getString("wb_bx_title");
        contact_title.setText(title);
        loadURL(url);
    }

    /**
     * 初始化界面
     */
    private void initWebView() {
        wei_bao_search_wv = (BridgeWebView) findViewById(R.id.wei_bao_search_wv);
        upload_announce_title_back = (ImageView) findViewById(R.id.upload_announce_title_back);
        contact_title = (TextView) findViewById(R.id.contact_title);
        WebSettings webSettings = wei_bao_search_wv.getSettings();
        // Zoom is turned on together with the built-in controls, so the page can be scaled inside
        // the view.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // For a non-null view the instanceof test is always true, so the client is installed
        // through WebViewInstrumentation.
        WebView webView = wei_bao_search_wv;
        BaseWebViewClient client = new BaseWebViewClient();
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(client);
        } else {
            WebViewInstrumentation.setsetWebViewClient(webView, client);
        }
        // Tapping the back image finishes the activity. The calls around finish only report the
        // click to the analytics agents, and their enter and exit calls come in matched pairs
        // around the action.
        upload_announce_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, WeiBaoSearchWvActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WeiBaoSearchWvActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * 加载网址
     */
    private void loadURL(String url) {
        // Later navigation from this page goes through BaseWebViewClient, which was installed in
        // initWebView.
        wei_bao_search_wv.loadUrl(url);
    }

    /**
     * Client installed once per activity in initWebView; the private constructor lets only this
     * class create it.
     */
    @NBSInstrumented
    public static class BaseWebViewClient extends NBSWebViewClient {
        private BaseWebViewClient() {
        }

        @Override
        public void onReceivedSslError(WebView mWebView, SslErrorHandler handler, SslError error) {
            handler.cancel();  // 证书校验失败时拒绝加载
        }

        /**
         * Each link tapped inside the page is loaded into the same view, and returning true tells
         * the WebView that the host has handled it, so navigation stays in this screen.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
