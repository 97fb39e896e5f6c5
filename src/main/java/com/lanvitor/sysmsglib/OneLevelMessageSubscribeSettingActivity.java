/*
 * Loads the user's subscription settings from the settings service and hands them to the adapter,
 * which draws its switches in the color passed to open. tvLoading is both the loading label and
 * the retry button. load hides the list and shows the label, a failure swaps the label's text for
 * a retry message, and a click on the label calls load again. Only a response that carries data
 * replaces the label with the list.
 */
package com.lanvitor.sysmsglib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.adapter.OneLevelSettingAdapter;
import com.lanvitor.sysmsglib.entity.SubscribeSettingsEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * The message subscriptions in one list: each group's title, then a switch for each of its
 * types, switches on in the given color.
 */
public class OneLevelMessageSubscribeSettingActivity extends Activity implements View.OnClickListener {
    private static final String KEY_TITLE = "__title__";
    private static final String KEY_SWITCH_COLOR = "switch_color";

    private RecyclerView listView;
    private TextView tvLoading;
    private OneLevelSettingAdapter adapter;

    public static void open(Context context, String title, String switchColor) {
        Intent intent = new Intent(context, OneLevelMessageSubscribeSettingActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SWITCH_COLOR, switchColor);
        // A context that is not an Activity has no task to start in, so the intent needs NEW_TASK.
        // Started from an Activity, the screen joins that Activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msgsdk_activity_message_subscribe_setting);
        findViewById(R.id.v_back).setOnClickListener(this);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        tvLoading.setOnClickListener(this);
        listView = (RecyclerView) findViewById(R.id.rv_switches);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The color string goes to the adapter as received. getStringExtra gives null when the
        // extra was never set, for example when open was not used.
        adapter = new OneLevelSettingAdapter(this, getIntent().getStringExtra(KEY_SWITCH_COLOR));
        listView.setAdapter(adapter);
        // An empty or missing title falls back to the built-in default title on the next line.
        String title = getIntent().getStringExtra(KEY_TITLE);
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "消息设置" : title);
        load();
    }

    private void load() {
        // Every attempt, including a retry from a click, starts from the loading state with the
        // list hidden.
        listView.setVisibility(View.GONE);
        tvLoading.setVisibility(View.VISIBLE);
        Call<StdResponse<SubscribeSettingsEntity>> call = ServiceAccessor.getSettingsService().getMessageSubscribeSettings(
                Sdk.getLazyPattern().getAccountInfo().getUserId(), Sdk.getHostInfo().getAppName());
        Retrofit2Instrumentation.enqueue(call, new Callback<StdResponse<SubscribeSettingsEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<SubscribeSettingsEntity>> call, Response<StdResponse<SubscribeSettingsEntity>> response) {
                StdResponse<SubscribeSettingsEntity> body = response.body();
                if (body == null || body.getData() == null) {
                    // The label stays visible with the retry text, so a click on it retries; the
                    // list stays hidden.
                    tvLoading.setText(R.string.network_request_failed_please_retry);
                    return;
                }
                listView.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.GONE);
                // The settings list is passed on as received and is not checked for null here.
                adapter.setSubscriptions(body.getData().settings);
            }

            @Override
            public void onFailure(Call<StdResponse<SubscribeSettingsEntity>> call, Throwable t) {
                // A network failure leaves the same retry state as an empty body.
                tvLoading.setText(R.string.network_request_failed_please_retry);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.v_back) {
            finish();
        } else if (view.getId() == R.id.tv_loading) {
            // Clicks are not ignored while a request runs, so each click starts another request.
            load();
        }
    }
}
