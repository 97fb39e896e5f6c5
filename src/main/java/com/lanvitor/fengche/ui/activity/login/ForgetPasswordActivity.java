/*
 * Hosts a password-reset web page in a WebView and returns to the login screen when it ends.
 * onCreate reads the page address from the launching intent's "url" extra, inflates the layout and
 * applies the WebView settings. onStart attaches the Jockey bridge and a chrome client, adds a
 * missing scheme to the address and loads the page. A "ResetPwdSuccess" event from the page closes
 * the screen. Each lifecycle and key callback also reports to the NBS instrumentation before or
 * after delegating to the base class.
 */
package com.lanvitor.fengche.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyHandler;
import com.jockeyjs.JockeyImpl;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.swp.login.R;

import java.util.Map;

@NBSInstrumented
public class ForgetPasswordActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    private String mUrl;

    @BindView(R.id.h5_webview)
    public WebView mH5WebView;

    private Jockey mJockey;

    /**
     * Public entry point; always appends the app identifier to the user agent.
     */
    public static void configureWebView(@NonNull WebView webView) {
        configureWebView(webView, true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void configureWebView(@NonNull WebView webView, boolean appendUa) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        if (appendUa) {
            // The suffix is added to the current string, so the result is "<existing UA>
            // Lanvitor/<appName>/<versionName>". Configuring the same WebView twice appends the
            // suffix twice.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " Lanvitor/" + Sdk.getHostInfo().getAppName() + "/"
                    + Sdk.getHostInfo().getVersionName());
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // The mixed-content and third-party cookie APIs exist only from Lollipop onward, so older
        // devices keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Remote WebView debugging is turned on only for non-PROD builds on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Sdk.getHostInfo().getBuildType() != BuildType.PROD) {
            WebView.setWebContentsDebuggingEnabled(true); //open webview debug
        }
    }

    @Override
    public void onBackPressed() {
        // SINGLE_TOP reuses LoginActivity if it is already on top. Calling finish removes this
        // screen. super.onBackPressed is never called, so Back leaves the page instead of stepping
        // through WebView history.
        Intent intent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        enableNormalTitle();
        mUrl = getIntent().getStringExtra("url");

        setContentView(R.layout.activity_h5);
        // Must run before configureWebView, because mH5WebView is only assigned by the ButterKnife
        // binding.
        ButterKnife.bind(this);

        setTitle(R.string.prompt_forget);

        configureWebView(mH5WebView);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        // Runs on every start, so the bridge and the ResetPwdSuccess handler are attached again
        // after each restart.
        mJockey = JockeyImpl.getDefault();
        mJockey.configure(mH5WebView);

        mH5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                FCToast.toast(ForgetPasswordActivity.this, message, Toast.LENGTH_SHORT, 0);
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        setJockeyEvents();

        if (!TextUtils.isEmpty(mUrl)
                && !mUrl.startsWith("http")
                && !mUrl.startsWith("file")) {
            mUrl = "http://" + mUrl;
        }

        // onStart runs again after a restart, and this check skips reloading when the WebView
        // already shows this address.
        if (!TextUtils.equals(mH5WebView.getUrl(), mUrl)) {
            mH5WebView.loadUrl(mUrl);
        }

        NBSAppInstrumentation.activityStartEndIns();
    }

    public void setJockeyEvents() {
        // The event's parameters and completion listener are ignored. Unlike Back, this path
        // finishes without starting LoginActivity.
        mJockey.on("ResetPwdSuccess", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener completedListener) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
