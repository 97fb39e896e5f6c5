/*
 * Lists saved user accounts so the user can switch between them. onCreate loads a JSON list from
 * preferences under historyUsersInfo into the adapter. back writes the adapter's current list to
 * the same key before leaving, so edits made in the list persist. The title button toggles edit
 * mode on the adapter and hides the add row while editing. In Yizhihuan mode the add row uses
 * another colour, hides its icon, and exits the current account instead of opening
 * AddAccountActivity.
 */
package com.lanvitor.fengche.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.app.yizhihuan.R;
import com.lanvitor.fengche.adapter.setting.ChangeAccountAdapter;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.setting.UserInfo;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.swp.setting.SettingSdk;
import com.lanvitor.swp.setting.util.SettingUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择用户界面
 *
 */
@NBSInstrumented
public class ChangeAccountsActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.setting_add_account_layout)
    LinearLayout addAccountsLayout;
    @BindView(R.id.tv_add_account)
    TextView tvAddAccount;
    @BindView(R.id.accounts_recycler_view)
    RecyclerView accountsRecyclerView;
    @BindView(R.id.iv_add_account)
    View addIcon;
    private ChangeAccountAdapter accountAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Despite the name, true means the next title tap turns editing on; the screen opens with
     * editing off.
     */
    private boolean editMode = true;
    private List<UserInfo> userList = new ArrayList<>();
    private Gson gson = SingleInstanceUtils.getGsonInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle("编辑");
        setContentView(com.lanvitor.swp.setting.R.layout.activity_change_accounts);
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        accountAdapter = new ChangeAccountAdapter(this);
        accountsRecyclerView.setLayoutManager(layoutManager);
        accountsRecyclerView.setAdapter(accountAdapter);
        // Yizhihuan mode picks one of two colour resources for the add text and hides the add
        // icon; otherwise the icon stays visible.
        tvAddAccount.setTextColor(ContextCompat.getColor(this, SettingSdk.getConfig().isYizhihuanMode()
                ? com.lanvitor.swp.setting.R.color.color_1a1a1a : com.lanvitor.swp.setting.R.color.base_fc_c1));
        addIcon.setVisibility(SettingSdk.getConfig().isYizhihuanMode() ? View.GONE : View.VISIBLE);
        loadHistoryUsers();
        NBSTraceEngine.exitMethod();
    }

    private void loadHistoryUsers() {
        Gson gson = SingleInstanceUtils.getGsonInstance();
        // Missing data defaults to "[]", so a first run parses to an empty list instead of failing
        // on absent data.
        String historyUsersInfo = CacheDataUtil.getPrefData("historyUsersInfo", "[]");
        // The anonymous TypeToken subclass keeps the generic List<UserInfo> type, which Gson needs
        // to build UserInfo elements rather than generic maps.
        Type listType = new TypeToken<List<UserInfo>>() {
        }.getType();
        // gson is a Gson here, so the instanceof test sends parsing through the
        // NBSGsonInstrumentation wrapper.
        userList = (List<UserInfo>) (!(gson instanceof Gson) ? gson.fromJson(historyUsersInfo, listType)
                : NBSGsonInstrumentation.fromJson(gson, historyUsersInfo, listType));
        accountAdapter.addItems(userList);
    }

    @Override
    public void back() {
        Gson gson = this.gson;
        // The adapter's list is saved, not userList, so changes made through the adapter in edit
        // mode are what gets stored.
        List<UserInfo> users = accountAdapter.getUsers();
        CacheDataUtil.putPrefData("historyUsersInfo",
                !(gson instanceof Gson) ? gson.toJson(users) : NBSGsonInstrumentation.toJson(gson, users));
        // The write comes first so it is finished before control passes to the inherited back
        // handling.
        super.back();
    }

    @Override
    public void submit() {
        // Worked example: on the first tap editMode is true, so the title becomes "完成" (done), the
        // add row is hidden, adapter editing turns on and the flag becomes false. The next tap
        // restores "编辑" (edit), shows the row again and turns editing off.
        if (!editMode) {
            mTitleSubmit.setText("编辑");
            addAccountsLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleSubmit.setText("完成");
            addAccountsLayout.setVisibility(View.GONE);
        }
        // The adapter receives the value from before the toggle, which is the new edit state.
        accountAdapter.setIsEdit(editMode);
        editMode = !editMode;
    }

    @OnClick(R.id.setting_add_account_btn_layout)
    void addAccounts() {
        // In Yizhihuan mode, adding an account means leaving the current one through
        // SettingUtil.exitAccount; the return stops AddAccountActivity from opening as well.
        if (SettingSdk.getConfig().isYizhihuanMode()) {
            SettingUtil.exitAccount(ChangeAccountsActivity.this);
            return;
        }
        startActivity(new Intent(this, AddAccountActivity.class));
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
        // The begin and end calls surround super.onRestart so the agent times only the restart.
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
