/*
 * Shows the cloud-detection draft list from the local tb_drivingLicense table, newest ten rows
 * first, and lets the user wipe it or start a new entry. The rows are reloaded into a fresh
 * adapter on every onResume, so returning from the entry screen refreshes the list. The title
 * bar's right action opens a confirm dialog, and its confirm button empties the table and
 * re-queries it. Leaving through exitPage or the back key posts a CloudCheckBackTabEvent with tab
 * index 0 on the default EventBus.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.DraftListAdapter;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEventData;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.app.yizhihuan.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 云检测草稿箱
 */
@Route(path = "/cloudcheck/draftbox")
@NBSInstrumented
public class DraftBoxActivity extends BaseActivity {

    /**
     * Set to the most recently created instance in onCreate; nothing in this class resets it.
     */
    public static DraftBoxActivity instance;
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled from the "uu_id" string extra by the router injector.
     */
    @Autowired
    String uu_id;
    /**
     * Replaced by a new adapter on each loadDrafts, so it is null until the first onResume.
     * clearAllDrafts needs that to have run.
     */
    DraftListAdapter adapter;
    /**
     * Obtained lazily in loadDrafts and reused by clearDraftTable, which has no null check of its
     * own.
     */
    private CYPDBHelper dbHelper;
    /**
     * Only the post-clear query uses this field. loadDrafts and clearDraftTable spell the same
     * table name inline, so a rename must touch all three.
     */
    private final String tableName = "tb_drivingLicense";//行驶证表名
    @BindView(R.id.lv_cloud_draftbox)
    ListView lvCloudDraftbox;
    @BindView(R.id.draftbox_bottom)
    LinearLayout draftboxBottom;

    @Override
    public void initTitleBar() {
        setTitleText("云检测录入");
        setRightText("清空草稿");
    }

    /**
     * Opens this screen through the route declared on the class with an empty bundle, so uu_id
     * stays null when it is started this way.
     */
    public static void startIntentCloudDetectionDraftBoxActivity(Activity activity) {
        IntentUtil.aRouterIntent(activity, "/cloudcheck/draftbox", new Bundle());
    }

    @Override
    public int getLayoutId() {
        return com.velvimex.socialdetection.R.layout.check_draftbox;
    }

    @Override
    public void exitPage() {
        // Posts the same tab-0 event the back key sends, then closes the screen.
        postBackEvent(0);
        finish();
    }

    @Override
    public void showClearDialog() {
        // The first (cancel) listener only logs. The second (confirm) logs and then clears all
        // drafts.
        DialogUtils.showMessageDialog(this, "提示", "是否清空全部草稿？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.log("GARAGE", "onClick: ddd");
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.log("GARAGE", "onClick: ddd");
                clearAllDrafts();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void clearAllDrafts() {
        try {
            // An exception from either the clear or the re-query lands in the catch and shows a
            // short failure toast. In that case the adapter keeps its old rows.
            clearDraftTable();
            ArrayList<HashMap<String, Object>> loadDrivingLicense = dbHelper.query("SELECT * FROM '" + tableName + "'");
            // The table is read again without the ORDER BY or LIMIT used in loadDrafts. The
            // adapter's list reference is then swapped before the redraw.
            adapter.draftList = loadDrivingLicense;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(DraftBoxActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate, so the bound fields exist before onResume uses
        // them.
        ButterKnife.bind(DraftBoxActivity.this);
        instance = this;
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // to the foreground.
        loadDrafts();
    }

    private void loadDrafts() {
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getInstance(this);
        }
        // Reads at most 10 rows with the highest _id first. Each row is a map from column name to
        // value.
        ArrayList<HashMap<String, Object>> loadDrivingLicense =
                dbHelper.query("SELECT " + " * FROM '" + "tb_drivingLicense"
                        + "'ORDER BY _id DESC LIMIT 10");
        adapter = new DraftListAdapter(this);
        // The new adapter's list is emptied and then replaced by the query result. The adapter
        // ends up holding the query's own list object.
        adapter.draftList.clear();
        adapter.draftList = loadDrivingLicense;
        lvCloudDraftbox.setAdapter(adapter);

        // The listener is set again on every resume, replacing the previous one.
        draftboxBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Opens the entry screen with two empty strings, "1" and 102 as arguments. The
                // draft list is refreshed by onResume when the user comes back.
                CloudDetectionEntryActivity.startWithModelCode(DraftBoxActivity.this, "", "", "1", 102);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Rethrows whatever clearTable throws, so clearAllDrafts can show its toast. It requires
     * dbHelper to have been set by loadDrafts.
     */
    private void clearDraftTable() throws Exception {

        String mCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            mCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        try {
            dbHelper.clearTable("tb_drivingLicense");
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of a back press posts the event, so one press sends it once. The
        // key still goes to super, which carries on with normal back handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            postBackEvent(0);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 返回事件
     */
    private void postBackEvent(int code) {
        // The type is always 0, and code becomes the tab index. Both callers pass 0.
        CloudCheckBackTabEventData data = new CloudCheckBackTabEventData();
        data.setType(0);
        data.setTabIndex(code);
        EventBus.getDefault().post(new CloudCheckBackTabEvent(data));
    }

    /**
     * The remaining overrides only report lifecycle stages to the instrumentation agent around the
     * superclass calls.
     */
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
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
