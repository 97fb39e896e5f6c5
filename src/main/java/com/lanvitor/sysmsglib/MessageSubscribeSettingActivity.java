/*
 * Shows a screen of message subscription settings for the current account. onCreate inflates the
 * layout, makes the back view and the loading text click targets, sets up a vertical RecyclerView
 * with a SettingAdapter, and sets the title from the "__title__" extra. Each onResume calls
 * setting(), which hides the list, shows the loading text and fetches the settings for the
 * account's user id and the host app name. On success the list replaces the loading text; on any
 * failure the loading text shows a retry message and can be tapped to fetch again. The lifecycle
 * overrides also report to ActivityInfo and NBS tracing around each super call.
 */
package com.lanvitor.sysmsglib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.adapter.SettingAdapter;
import com.lanvitor.sysmsglib.entity.SubscribeSettingsEntity;
import com.lanvitor.sysmsglib.entity.msgsettting.Subscriptions;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.util.StatusBarUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@Instrumented
@NBSInstrumented
public class MessageSubscribeSettingActivity extends Activity implements View.OnClickListener {

    /**
     * The title keeps the default set in the constructor when the intent carries no non-empty
     * title.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private String mTitle;
    private TextView mTxtTitle;
    private View vBack;
    private RecyclerView mListView;
    private TextView tvLoading;
    /**
     * Created once in onCreate; setting() replaces its subscriptions on every successful load.
     */
    private SettingAdapter mAdapter;

    public MessageSubscribeSettingActivity() {
        this.mTitle = "消息设置";
    }

    private void initStatusBar() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.msgsdk_bg_normal), 0);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Starts this screen with the "__title__" extra that onCreate reads; an empty or null title
     * leaves the default title in place.
     */
    @SuppressWarnings("unused")
    public static void open(Context context, String title) {
        Intent intent = new Intent(context, MessageSubscribeSettingActivity.class);
        intent.putExtra("__title__", title);
        context.startActivity(intent);
    }

    /**
     * Must run after onCreate has assigned mListView, tvLoading and mAdapter. The list stays
     * hidden until a response with data arrives, so a failed request or a retry never shows the
     * earlier rows.
     */
    private void setting() {
        mListView.setVisibility(View.GONE);
        tvLoading.setVisibility(View.VISIBLE);

        // The account info is used directly, so an account must be available when the screen
        // resumes.
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        String appName = Sdk.getHostInfo().getAppName();

        Call<StdResponse<SubscribeSettingsEntity>> call = ServiceAccessor.getSettingsService()
                .getMessageSubscribeSettings(accountInfo.getUserId(), appName);

        final Callback<StdResponse<SubscribeSettingsEntity>> callback = new Callback<StdResponse<SubscribeSettingsEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<SubscribeSettingsEntity>> call, Response<StdResponse<SubscribeSettingsEntity>> response) {
                // A null body or missing data, such as on an HTTP error status, shows the retry
                // text.
                StdResponse<SubscribeSettingsEntity> body = response.body();
                if (body == null || body.getData() == null) {
                    tvLoading.setText(R.string.network_request_failed_please_retry);
                    return;
                }
                // The settings list is passed to the adapter as it is, including when it is null
                // or empty.
                List<Subscriptions> settings = body.getData().settings;
                mListView.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.GONE);
                mAdapter.setSubscriptions(settings);
            }

            @Override
            public void onFailure(Call<StdResponse<SubscribeSettingsEntity>> call, Throwable t) {
                // Network errors and exceptions end up here; the list stays hidden, and tapping
                // the loading text retries.
                tvLoading.setText(R.string.network_request_failed_please_retry);
            }
        };
        // For a non-null call the instanceof test holds, so the request goes through
        // Retrofit2Instrumentation.enqueue with the same callback.
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter calls run before the click is handled and the matching exit and end calls run
        // after it, so the tracers cover the whole handler.
        MethodInfo.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.v_back) {
            finish();
        } else if (id == R.id.tv_loading) {
            // Tapping the loading text, which is visible only while loading or after a failure,
            // starts the request again.
            setting();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace start calls come before super.onCreate and the end calls come last, so the
        // tracers measure all of creation, including layout and title setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msgsdk_activity_message_subscribe_setting);
        initStatusBar();

        vBack = findViewById(R.id.v_back);
        vBack.setOnClickListener(this);

        tvLoading = (TextView) findViewById(R.id.tv_loading);
        tvLoading.setOnClickListener(this);
        mListView = (RecyclerView) findViewById(R.id.rv_switches);
        mAdapter = new SettingAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mListView.setAdapter(mAdapter);

        mTxtTitle = (TextView) findViewById(R.id.tv_title);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("__title__");
            if (!TextUtils.isEmpty(title)) {
                mTitle = title;
            }
        }
        mTxtTitle.setText(mTitle);
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Loading here rather than in onCreate refreshes the settings each time the screen comes
        // back to the foreground, for example after returning from another screen.
        setting();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Typed as an NBS trace unit; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
}
