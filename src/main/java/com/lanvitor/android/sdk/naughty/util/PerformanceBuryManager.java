/*
 * Measures startup timings of a React Native screen and reports them as tracking events. One
 * shared instance holds wall-clock stamps: onActivityCreate sets the activity start and
 * onReactRootViewEnd sets the JS start. onActivityViewAdded then computes both elapsed times,
 * passes the first to an optional injector, and sends two events through bury. Each event merges
 * base device fields with its own fields, logs them as JSON, then dispatches them through an
 * IntellijCall to "DataEmbedding"/"open". A stamp that was never set stays 0, so its difference
 * equals the current epoch millis.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.content.Context;
import android.os.Build;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class PerformanceBuryManager {
    private static final String TAG = "PerformanceBuryManager";

    private static final PerformanceBuryManager ourInstance = new PerformanceBuryManager();

    public interface PerformanceInjector {
        void onViewStarted(long time, String componentName);
    }

    public static PerformanceBuryManager getInstance() {
        return ourInstance;
    }

    /**
     * Epoch milliseconds, 0 until set; later calls overwrite them, so the latest stamp wins.
     */
    private long mActivityCreateTime = 0;
    private long mJSStartTime = 0;

    private Gson mGson;

    private PerformanceBuryManager() {
        mGson = new Gson();
    }

    /**
     * Bury函数，负责打印日志和埋点上报
     */
    private void bury(Context context, String busiId, Map vals) {
        // The event is logged before the context check, so it appears in the log even when it
        // cannot be sent.
        RNUtils.log(TAG, "buryId: " + busiId + " vals: " +
                (mGson instanceof Gson ? NBSGsonInstrumentation.toJson(mGson, vals) : mGson.toJson(vals)));
        if (context == null) {
            RNUtils.log(TAG, busiId + " bury context = null");
            return;
        }
        // Any exception from building or dispatching the call is caught and only its message
        // logged, so reporting never throws into lifecycle callers.
        try {
            IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", busiId)
                    .put("vals", mGson instanceof Gson ?
                            NBSGsonInstrumentation.toJson(mGson, vals) :
                            mGson.toJson(vals))
                    .call(context);
        } catch (Exception e) {
            RNUtils.log(TAG, e.getMessage());
        }
    }

    /**
     * get base bury data, include platform, device, osVersion, jarvis platform and version, appName
     */
    private Map<String, String> getBaseBuryData() {
        Map<String, String> data = new HashMap<>();
        data.put("platform", "Android");
        data.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        data.put("osVersion", Build.VERSION.RELEASE);
        data.put("jarvisPlatform", "RN");
        data.put("jarvisVersion", "1.1.4");
        data.put("appName", RNManager.getAppName());
        return data;
    }

    public void buryInitTime(Context context, String busi, String loadingTime) {
        Map<String, String> data = new HashMap<>(getBaseBuryData());
        data.put("bundleName", RNManager.getInstance().getComponentName());
        data.put("loadingTime", loadingTime);
        // loadingStatus is fixed; callers supply only the event id and the elapsed time as text.
        data.put("loadingStatus", "Success");
        bury(context, busi, data);
    }

    public void buryRNPageTime(Context context, String path, String module, String time) {
        Map<String, String> data = new HashMap<>(getBaseBuryData());
        data.put("path", path);
        data.put("module", module);
        data.put("time", time);
        bury(context, "JARVIS_RN_PAGE_TIME", data);
    }


    public void buryBridge(Context context, String busiId, ReadableMap params) {
    }

    public void onActivityCreate(Context context, String busiId, String JSBundleFileURL) {
        mActivityCreateTime = System.currentTimeMillis();
    }

    public void onActivityViewAdded(Context context) {
        // With a null context nothing is measured, no injector is called and no event is sent.
        if (context == null){
            return;
        }
        // Example: created at 1000, root view ended at 1300, view added at 1800, so JARVIS_BUNDLE
        // gets "800" and JARVIS_RN_RENDER_TIME gets "500".
        long viewAddTime = System.currentTimeMillis();

        if (mTestInjector != null) {
            mTestInjector.onViewStarted(viewAddTime - mActivityCreateTime,
                    RNManager.getInstance().getComponentName());
        }

        buryInitTime(context, "JARVIS_BUNDLE", "" +
                (viewAddTime - mActivityCreateTime));
        buryInitTime(context,"JARVIS_RN_RENDER_TIME",""+(viewAddTime - mJSStartTime));
    }

    public void onReactRootViewStart() {

    }

    /**
     * Null means no callback; set through setPerformanceInjector.
     */
    private PerformanceInjector mTestInjector;

    public void onReactRootViewEnd(){
        mJSStartTime = System.currentTimeMillis();
    }

    public void setPerformanceInjector(PerformanceInjector injector) {
        mTestInjector = injector;
    }
}
