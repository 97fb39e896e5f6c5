/*
 * Hosts a BrandSeriesFragment for picking a brand and model under the route "/cloudcheck/brand".
 * The static starters put an "int" extra of 0 or 1 and, in one overload, three outside ids. init
 * hides the base toolbar, titles its own back bar, reads those extras and logs the entry event. It
 * then calls initfragment, which passes type through settype and the ids through the fragment's
 * arguments. The back image logs and closes the screen, and the lifecycle overrides only wrap the
 * base calls with tracing hooks.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.HashMap;

@Route(path = "/cloudcheck/brand")
@NBSInstrumented
public class BrandActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    @BindView(R2.id.back)
    public ImageView back;
    @BindView(R2.id.fragment_brand_series)
    public FrameLayout fragmentBrandSeries;
    /**
     * 0 when started with startIntentBrand and 1 from either startIntentBrandandmodel; read in
     * init and passed to the fragment through settype.
     */
    public int type = 0;
    @BindView(R2.id.back_layout)
    public RelativeLayout backLayout;
    @BindView(R2.id.back_layout_title)
    public TextView backLayoutTitle;

    /**
     * Must run after init has read the extras, since it copies type and the three ids. Using
     * replace rather than add means a repeat call swaps the fragment instead of stacking another.
     * This screen uses the support FragmentManager, unlike AppearanceActivity, and plain commit
     * throws IllegalStateException if it runs after the activity's state was saved.
     */
    private void initfragment() {
        FragmentManager manager = getSupportFragmentManager();
        BrandSeriesFragment bf = new BrandSeriesFragment();
        bf.settype(this.type);
        Bundle b = new Bundle();

        b.putString("outsideBrandId", this.outsideBrandId);
        b.putString("outsideSeriasId", this.outsideSeriasId);
        b.putString("outsideModelId", this.outsideModelId);

        bf.setArguments(b);
        manager.beginTransaction().replace(R.id.fragment_brand_series, bf).commit();

    }

    /**
     * ButterKnife.bind runs only after super.onCreate. init binds the views itself before touching
     * backLayoutTitle, so it does not depend on this call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static void startIntentBrand(Activity c) {
        Bundle bd = new Bundle();
        bd.putInt("int", 0);
        IntentUtil.aRouterIntent(c, "/cloudcheck/brand", bd);
    }

    /**
     * Sets the same "int" value 1 as the four-argument overload but passes no outside ids, so init
     * reads them as null.
     */
    public static void startIntentBrandandmodel(Activity c) {
        Bundle bd = new Bundle();
        bd.putInt("int", 1);
        IntentUtil.aRouterIntent(c, "/cloudcheck/brand", bd);
    }

    /**
     * The three ids pass through init unchanged into the fragment's arguments under the same keys.
     */
    public static void startIntentBrandandmodel(Activity c, String outsideBrandId, String outsideSeriasId, String outsideModelId) {
        Bundle bd = new Bundle();
        bd.putInt("int", 1);

        bd.putString("outsideBrandId", outsideBrandId);
        bd.putString("outsideSeriasId", outsideSeriasId);
        bd.putString("outsideModelId", outsideModelId);

        IntentUtil.aRouterIntent(c, "/cloudcheck/brand", bd);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.activty_brands;
    }

    /**
     * null unless the four-argument starter supplied them.
     */
    private String outsideBrandId;
    private String outsideSeriasId;
    private String outsideModelId;

    /**
     * getInt("int") yields 0 when the key is absent, which gives the same type as
     * startIntentBrand. The entry log carries only the app code.
     */
    @Override
    public void init() {
        setToolBarVisible(false);
        ButterKnife.bind(this, this);


        backLayoutTitle.setText("选择品牌车型");


        type = getIntent().getExtras().getInt("int");
        outsideBrandId = getIntent().getExtras().getString("outsideBrandId");

        outsideSeriasId = getIntent().getExtras().getString("outsideSeriasId");

        outsideModelId = getIntent().getExtras().getString("outsideModelId");

        HashMap<String, String> map = new HashMap<>();
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_TYPE_ENTRY", map);

        initfragment();
        setlistener();
    }

    /**
     * Logs the same CHECK_ONE_TYPE_BACK event as the back image, after the base handling.
     */
    @Override
    public void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        HashMap<String, String> map = new HashMap<>();
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_TYPE_BACK", map);
    }

    /**
     * Since init hides the base toolbar, this image in back_layout stands in for its back arrow.
     * Its click logs the back event and finishes, wrapped in the agents' enter and exit calls.
     */
    private void setlistener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BrandActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HashMap<String, String> map = new HashMap<>();
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(BrandActivity.this, "CHECK_ONE_TYPE_BACK", map);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }


    /**
     * Gives back_layout full width and a 50 dp height converted by SystemUtils.dip2Px, with a top
     * margin of calculheight() so the bar sits below that offset.
     */
    @Override
    public void statuEdit() {
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50));
        layoutParams1.setMargins(0, calculheight(), 0, 0);
        backLayout.setLayoutParams(layoutParams1);
    }

    /**
     * Reports the key code to the tracing agent before the base handling, whose result decides
     * whether the key is consumed.
     */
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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * As in the other lifecycle overrides, only tracing hooks accompany the base call; the stop is
     * reported before super.onStop.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
