/*
 * Shows one web page in a BridgeWebView, taking the address and toolbar title from the starting
 * intent's "ecu_url" and "web_title" extras. onCreate starts tracing, lets the base class set up,
 * binds ecu_webview, then runs initUi, which depends on that binding having happened. The toolbar
 * back button steps back through the page history before it falls back to the base behaviour. The
 * other lifecycle overrides only wrap the base calls with NBS monitoring hooks.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
@Route(path = "/cloudcheck/ecu")
public class EcuWebActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R2.id.ecu_webview)
    public BridgeWebView ecu_webview;
    /**
     * url and title are filled from intent extras in initUi; either is null when its extra was not
     * supplied.
     */
    private String url;
    private String title;




    @Override
    public int bindLayoutID() {
        return R.layout.ecu_web_activity;
    }

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup falls inside the trace, and
        // activityCreateEndIns closes it once initUi has run.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding must come before initUi, since initUi calls methods on ecu_webview.
        ButterKnife.bind(this);
        initUi();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initUi() {
        url = getIntent().getStringExtra("ecu_url");
        title = getIntent().getStringExtra("web_title");
        setToolBarTitle(title);
        ecu_webview.loadUrl(url);
    }

    @Override
    public void onClickToolbarLeft() {
        // While the web view has history, the toolbar back button goes back one page; only when no
        // earlier page remains does it reach the base handler.
        if (ecu_webview.canGoBack()) {
            ecu_webview.goBack();
        } else {
            super.onClickToolbarLeft();
        }
    }


    /***********************自动化埋点*******************************/

    @Override
    public boolean onKeyDown(int _keyCode, KeyEvent _event) {
        // The key press is recorded for monitoring and the base result is still returned, so key
        // handling is unchanged.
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
        // The monitor is told about the start before super.onStart, and the end marker is recorded
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before the base class runs, and no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
