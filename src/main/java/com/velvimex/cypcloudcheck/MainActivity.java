/*
 * Home screen with one tappable text view that opens the quick detection entry screen. It
 * registers with EventBus when created, and its handler for CloudCheckBackTabEvent only logs.
 * setCloudRecord reads every row of the driving-license table through a database helper it creates
 * on first use. It opens the draft box when rows exist and otherwise routes to the first detection
 * page.
 */
package com.velvimex.cypcloudcheck;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.BuildConfig;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.DraftBoxActivity;
import com.velvimex.socialdetection.checks.activity.QuickDetectionEntryActivity;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private TextView checkCloudTv;
    private CYPDBHelper dbHelper;

    private final String drivingLicenseTable = "tb_drivingLicense";


    @Override
    public void init() {
        checkCloudTv = (TextView) findViewById(R.id.check_cloud_tv);
        // findViewById returns null when the bound layout has no view with this id, and then no
        // click listener is attached.
        if (checkCloudTv != null) {
            checkCloudTv.setOnClickListener(this);
        }
        Log.i(TAG, "init: MOBILE_API：" + BuildConfig.MOBILE_API);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_main_check;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering makes EventBus deliver posted CloudCheckBackTabEvent objects to onEvent
        // below.
        EventBus.getDefault().register(this);
    }

    public void onEvent(CloudCheckBackTabEvent cloudCheckBackTabEvent) {
        Log.i(TAG, "onEvent:1111 ");
        if (cloudCheckBackTabEvent != null) {
            Log.i(TAG, "onEvent:2222 ");
        }
    }

    public void setCloudRecord() {
        Log.i(TAG, "setCloudRecord: ");
        // The helper is created on the first call and reused by later calls.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(this);
        }
        ArrayList<HashMap<String, Object>> drivingLicenseList = dbHelper.queryBySqlReturnArrayList("SELECT * FROM '" + drivingLicenseTable + "'");
        // A null result and an empty list both fall through to the detection first page.
        if (drivingLicenseList != null && drivingLicenseList.size() > 0) {
            DraftBoxActivity.startIntentCloudDetectionDraftBoxActivity(MainActivity.this);
        } else {
            //本地没有保存记录时，进入检测首页
            Bundle bundle = new Bundle();
            // The first detection page gets blank uu_id and mReportCode, vType "1" and flagback
            // 101.
            bundle.putString("uu_id", "");
            bundle.putString("mReportCode", "");
            bundle.putString("vType", "1");
            bundle.putInt("flagback", 101);
            IntentUtil.aRouterIntent(MainActivity.this, "/cloudcheck/detection_first", bundle);

        }
    }

    @Override
    public void onClick(View view) {

        // Every click, whatever the view, opens the entry screen with two empty strings and "1".
        QuickDetectionEntryActivity.launch(MainActivity.this, "", "", 1 + "");
    }

}
