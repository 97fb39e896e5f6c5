/*
 * Shows the about screen. On creation it binds the layout views, shows the current cache size, and
 * shows an update hint taken from Prome's upgrade info. Its click handlers open two web pages,
 * clear the cache and start an upgrade check. ButterKnife wires those clicks through
 * AboutAppActivity_ViewBinding. The lifecycle overrides only report each event to the NBS
 * monitoring agent, before or around the superclass call.
 */
package com.lanvitor.fengche.ui.activity.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.app.yizhihuan.R;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.fengche.util.io.CacheUtils;
import com.lanvitor.swp.setting.util.SettingUtil;

/**
 * 关于APP
 *
 */
@NBSInstrumented
public class AboutAppActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.setting_update_tips)
    TextView mUpdateTip;
    @BindView(R.id.setting_clear_cache)
    TextView mCacheTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before any setup and stops at exitMethod, so the whole of onCreate is
        // measured as one unit.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        showAboutTitle();
        setContentView(com.lanvitor.swp.setting.R.layout.act_about_app);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; mCacheTip is null until this call, so the next line depends on this order.
        ButterKnife.bind(this);
        mCacheTip.setText(CacheUtils.getTotalCacheSize(this));

        final UpgradeInfo upgradeInfo = Prome.getUpgradeInfo();
        // Having no upgrade info at all is treated like strategy 0: both show "already the latest
        // version", while any other strategy value shows "new version found".
        if (upgradeInfo == null || upgradeInfo.getUpgradeStrategy() == 0) {
            mUpdateTip.setText("已是最新版");
        } else {
            mUpdateTip.setText("发现新版本");
        }
        NBSTraceEngine.exitMethod();
    }

    /**
     * Writes the about string into mTitle, the title view inherited from BaseActivity.
     */
    private void showAboutTitle() {
        Resources res = getResources();
        mTitle.setText(res.getString(com.lanvitor.swp.setting.R.string.setting_about));
    }

    @OnClick(R.id.setting_app_url_layout)
    void goAppPage() {
        SettingUtil.openBrowser(this, getString(com.lanvitor.swp.setting.R.string.setting_app_url));
    }

    @OnClick(R.id.setting_pc_url_layout)
    void goPCPage() {
        SettingUtil.openBrowser(this, getString(com.lanvitor.swp.setting.R.string.setting_pc_url));
    }

    @OnClick(R.id.setting_clear_cache_layout)
    void clearCache() {
        // The size label is read again after clearing, so it shows what is left rather than the
        // figure from before.
        CacheUtils.clearAllCache(this);
        mCacheTip.setText(CacheUtils.getTotalCacheSize(this));
    }

    @OnClick(R.id.setting_update_layout)
    void checkUpdate() {
        Prome.checkUpgrade();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        // The begin and end calls bracket super.onRestart so the agent can time the restart
        // itself.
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
