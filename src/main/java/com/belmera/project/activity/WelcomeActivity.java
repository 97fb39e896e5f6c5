/*
 * Decides where a launch goes. onCreate first drops a launcher start when this activity is not the
 * root of its task, then runs SignCheck with a fixed colon-separated hex string; if the check
 * fails, a dialog offers only a confirm button, which finishes the activity. Otherwise initApp
 * hides the title, saves any incoming deep-link URI in the login SDK's cache, and routes by login
 * state: logged-in users get message registration, resumed push and the /Index route, and all
 * others get /Login/LoginAccount. Both branches close this screen 800 ms later. onActivityResult
 * runs the routing again for request code 17.
 */
package com.belmera.project.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.belmera.project.BaseApplication;
import com.belmera.project.utils.SignCheck;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.swp.login.LoginSdk;

@NBSInstrumented
public class WelcomeActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * When onActivityResult sees this request code, it runs dispatchIntent again and routes the
     * user afresh.
     */
    final private int RECODE = 17;

    private void checkLoginStatus() {
        dispatchIntent();
    }

    private void delayFinish() {
        // The Handler is bound to the looper of the calling thread, and finish is delayed 800 ms
        // instead of called at once, so this screen stays up while the routed screen starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 800);
    }

    private void dispatchIntent() {
        // The account manager's login flag alone picks the branch; the login info is fetched only
        // on the logged-in path.
        if (LoginSdk.getConfig().getAccountManager().isLogin()) {
            goMain(LoginSdk.getConfig().getAccountManager().getLoginInfo());
        } else {
            goLogin();
        }
    }

    private void goLogin() {
        // The props here are single-quoted literal text passed without URL encoding, unlike the
        // encoded props built in TranslucentActivity.
        Router.start(this, "yizhihuan://open/reactnative?module=yizhihuan_main&props={'route': '/Login/LoginAccount'}");
        delayFinish();
    }

    private void goMain(User user) {
        // Message registration and push resumption happen only for logged-in users, before the
        // home route opens.
        IntellijCall.create("message","register").call();
        JPushInterface.resumePush(BaseApplication.getContext());
        Router.start(this, "yizhihuan://open/reactnative?module=yizhihuan_main&props={'route': '/Index'}");
        delayFinish();
    }

    private void initApp() {
        enableNoTitle();
        parseIntentLink(getIntent());
        checkLoginStatus();
    }

    private void parseIntentLink(Intent intent) {
        if (intent == null) {
            return;
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                Logger.e(uri.toString());
                // The full URI string is kept under "out_link_uri" so that the screens opened next
                // can read it back from the SDK cache.
                LoginSdk.getConfig().getSPManager().putCacheData("out_link_uri", uri.toString());
            }
        }
    }

    @SensorsDataInstrumented
    private void onDialogConfirm(final DialogInterface dialogInterface, int which) {
        // finish runs before the tracking call, so the dialog click is recorded after the activity
        // has been asked to close.
        finish();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

    private void signCheck() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The message states that the app was detected as unofficial; this dialog path never calls
        // initApp, so no routing happens.
        alertDialog.setMessage("检测到为非官方应用");
        alertDialog.setPositiveButton("确定", (dialogInterface, i) -> WelcomeActivity.this.onDialogConfirm(dialogInterface, i));
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == RECODE) {
            dispatchIntent();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent reaching a non-root instance means the app was relaunched while
        // its task already exists; finishing here avoids stacking a second welcome screen, and the
        // trace end calls are repeated before return so the span is still closed.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    NBSAppInstrumentation.activityCreateEndIns();
                    ActivityInfo.endTraceActivity(getClass().getName());
                    return;
                }
            }
        }

        // Only a passing check leads to login routing; a failing check shows the dialog, and both
        // paths fall through to the same trace end calls.
        SignCheck signCheck = new SignCheck(this, "DF:C1:20:65:FF:39:51:D0:32:35:6D:E7:F0:02:DD:78:BD:F4:0C:DC");
        if (signCheck.check()) {
            initApp();
        } else {
            signCheck();
        }
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        // onStop reports before super and sends no end marker, matching the other activities.
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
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

}
