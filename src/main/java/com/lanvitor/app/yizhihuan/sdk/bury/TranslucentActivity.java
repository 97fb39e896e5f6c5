/*
 * Routes taps from desktop cards: the activity shows an empty layout, reads the card_type extra,
 * finishes itself, then opens the page for that card. Card 61 goes to gotoCreateCustomer, which
 * opens a React Native form directly. Card 62 goes to gotoCreateCar, which starts a scan route
 * whose callback builds and opens a confirmation page from the scan result. The remaining
 * overrides report each lifecycle step to the NBS instrumentation around the super call.
 */
package com.lanvitor.app.yizhihuan.sdk.bury;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.belmera.project.BaseApplication;
import com.lanvitor.app.yizhihuan.R;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class TranslucentActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans);
        dispatchCardType();
        NBSTraceEngine.exitMethod();
    }

    private void dispatchCardType() {
        // A missing extra gives -1, which matches neither branch, so the activity just closes.
        int cardType = getIntent().getIntExtra("card_type", -1);
        //从桌面卡片进行跳转契约：优先关闭自身 这是一个没有背景的拖明acitvity;
        this.finish();
        // finish() only schedules destruction, so the routing below still runs with this activity
        // as the starting context.
        if (cardType == 61) {
            //  客户跟进卡片
            gotoCreateCustomer();
        } else if (cardType == 62) {
            //  扫车架车卡片
            gotoCreateCar();
        }

    }

    /**
     * 车辆建卡页卡片入口
     */
    public void gotoCreateCar() {
        // skipTo stays empty only if encoding throws, and then the method returns before any
        // routing.
        String skipTo = "";
        try {
            // Nested URLs need two encodings: the props JSON is encoded to become the props
            // parameter of a React Native URL, and that whole URL is encoded again to travel as
            // the skip parameter of the Kirin URL, so its own & and = do not split the outer
            // query.
            String props = "{\"route\":\"/ClientRelated/ClientForm\",\"skipTo\":true,\"module\":\"PGGL\"}";
            String skipProps = URLEncoder.encode(props, "UTF-8");
            String usedByParent = String.format("yizhihuan://open/reactnative?module=yizhihuan_main&props=%s", skipProps);
            skipTo = URLEncoder.encode(usedByParent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(skipTo)) {
            finish();
            return;
        }
        String cbId = "YZHDrivingLicense";
        String nameplateId = "YZHNameplate";
        // The two plugin ids are sent as repeated plug[] query parameters of the Kirin route.
        String url = String.format("yizhihuan://open/Kirin?plug[]=%s&plug[]=%s&skip=%s", cbId, nameplateId, skipTo);
        try {
            // The callback gets the scan result as a map; it is turned into JSON, inserted
            // unquoted as the scanRes value of the ScanConfirm props, and encoded once for a
            // direct React Native URL.
            Router.parse(url).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    Gson gson = SingleInstanceUtils.getGsonInstance();
                    // A Gson instance is serialized through NBSGsonInstrumentation.toJson rather
                    // than by calling gson.toJson itself.
                    String outputStr = !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson,map);

                    String skipTo = null;
                    try {
                        String props = "{\"route\": \"/ClientRelated/ScanConfirm\", \"scanRes\":" + outputStr + ", \"newVehicle\": true," +
                                "\"canEdit\": true, \"module\": \"PGGL\"}";
                        String skipProps = URLEncoder.encode(props, "UTF-8");
                        skipTo = skipProps;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(skipTo)) {
                        // Without encoded props no page is opened; the user only sees a toast.
                        SCToast.toast(BaseApplication.getContext(), "", "打开车辆建卡页面失败", 1000);
                        return;
                    }
                    String requestUrl = String.format("yizhihuan://open/reactnative?module=yizhihuan_main&props=%s", skipTo);
                    // Started from the application context, since this activity was finished
                    // before routing began.
                    Router.start(BaseApplication.getContext(), requestUrl);
                }
            });
        } catch (Exception e) {
            // Any exception from parsing or calling the Kirin route ends in a toast and no
            // navigation.
            SCToast.toast(BaseApplication.getContext(), "", "打开扫描组件出错", 1000);
        }

    }

    /**
     * 新增客户跟进页面
     */
    public void gotoCreateCustomer() {
        // Unlike gotoCreateCar, the props are handed to IntellijCall as a map, with no manual JSON
        // building or URL encoding.
        Map<String, Object> props = new HashMap<>();
        props.put("route", "/ClientRelated/NewClueForm");
        IntellijCall
                .create("reactnative","open")
                .put("module","yizhihuan_main")
                .put("props", props)
                .call(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Begin and end calls surround super.onRestart, while the other overrides report one event
        // before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
