/*
 * Acts as a pass-through screen: onCreate reads the int extra "card_type", opens one of three
 * React Native routes in the yizhihuan_main module through the router, and then finishes itself in
 * the same call. Each goto method builds a props map with a single "route" key and sends it
 * through IntellijCall with target "reactnative" and action "open". gotoCreateCarD takes a
 * different path: it builds a nested deep link that first opens a scanning plug-in, and when that
 * returns it starts a form carrying the scan result. The lifecycle overrides wrap their super
 * calls with the same tracing calls used by the other activities.
 */
package com.belmera.project.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.belmera.project.BaseApplication;
import com.belmera.project.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class TranslucentActivity extends AppCompatActivity {

    /**
     * Accepted values of the "card_type" extra: 61 opens the NewClueForm route, 62 opens ChooseCar
     * and 63 opens VehicleForm.
     */
    public final static int CreateCustomer = 61; // 新增客户
    public final static int CreateCar = 62; // 新增车辆
    public final static int RealCreateCar = 63;
    public NBSTraceUnit _nbs_trace;

    private void initParam() {
        // The default of -1 matches none of the constants, so a missing or unknown type opens
        // nothing and the activity simply finishes.
        int type = getIntent().getIntExtra("card_type", -1);
        if (type == CreateCustomer) {
            gotoCreateCustomer();
        } else if (type == CreateCar) {
            gotoCreateCar();
        } else if (type == RealCreateCar) {
            gotoRealCreateCar();
        }
        // finish runs unconditionally right after the route call, so this activity never stays on
        // the back stack whichever branch was taken.
        finish();
    }

    public void gotoCreateCar() {
        Map<String, Object> params = new HashMap<>();
        params.put("route", "/ChooseCar");
        IntellijCall.create("reactnative", "open")
                .put("module", "yizhihuan_main")
                .put("props", params)
                .call(this);
    }

    public void gotoCreateCarD() {
        // The props JSON is URL-encoded once and appended to this inner link; the whole link is
        // then encoded again so it can travel as the single value of the outer link's skip
        // parameter, where unescaped & and = signs would otherwise split it into separate outer
        // parameters.
        String data = "yizhihuan://open/reactnative?module=yizhihuan_main&props=";
        String props = "{\"route\":\"/ClientRelated/ClientForm\",\"skipTo\":true,\"module\":\"PGGL\"}";
        String encode = "";
        try {
            data += URLEncoder.encode(props, "UTF-8");
            encode = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // encode stays empty only when an encoding call threw, and in that case the activity
        // finishes without opening anything.
        if (TextUtils.isEmpty(encode)) {
            finish();
            return;
        }

        // The outer link names two plug values and carries the doubly encoded inner link as skip.
        String currentData = "yizhihuan://open/Kirin?plug[]=YZHDrivingLicense&plug[]=YZHNameplate&skip=" + encode;
        try {
            // Exceptions thrown while parsing or calling the link are caught below and shown as a
            // toast; the callback runs only once the scan component returns its result map.
            Router.parse(currentData).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    // The result map is turned into JSON text with the shared Gson instance, then
                    // placed unquoted as the scanRes value, so it has to be valid JSON for the
                    // props object to parse.
                    Gson gson = SingleInstanceUtils.getGsonInstance();
                    String data;

                    if (!(gson instanceof Gson)) {
                        data = gson.toJson(map);
                    } else {
                        data = NBSGsonInstrumentation.toJson(gson, map);
                    }

                    String des = "";
                    try {
                        // This props string is encoded only once because it is appended directly
                        // as the props value of the link given to Router.start, with no outer link
                        // around it.
                        des = URLEncoder.encode("{\"route\": \"/ClientRelated/ScanConfirm\", \"scanRes\":" + data + ", \"newVehicle\": true,\"canEdit\": true, \"module\": \"PGGL\"}", "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // des is empty only if encoding failed; the toast says the vehicle card page
                    // could not be opened and is shown for 1000.
                    if (TextUtils.isEmpty(des)) {
                        SCToast.toast(BaseApplication.getContext(), "", "打开车辆建卡页面失败", 1000);
                    } else {
                        Router.start(BaseApplication.getContext(), "yizhihuan://open/reactnative?module=yizhihuan_main&props=" + des);

                    }
                }
            });
        } catch (Exception e) {
            // The toast reports an error opening the scanning component and does not finish the
            // activity.
            SCToast.toast(BaseApplication.getContext(), "", "打开扫描组件出错", 1000);
        }
    }

    public void gotoCreateCustomer() {
        Map<String, Object> params = new HashMap<>();
        // Same call shape as gotoCreateCar; only the route value differs.
        params.put("route", "/ClientRelated/NewClueForm");
        IntellijCall.create("reactnative", "open")
                .put("module", "yizhihuan_main")
                .put("props", params)
                .call(this);
    }

    public void gotoRealCreateCar() {
        Map<String, Object> params = new HashMap<>();
        params.put("route", "/ClientRelated/VehicleForm");
        IntellijCall.create("reactnative", "open")
                .put("module", "yizhihuan_main")
                .put("props", params)
                .call(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initParam needs the layout to be set first, because it finishes the activity before
        // onCreate returns.
        setContentView(R.layout.trans);
        initParam();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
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
