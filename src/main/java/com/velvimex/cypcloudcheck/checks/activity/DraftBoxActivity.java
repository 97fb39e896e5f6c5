/*
 * Shows the draft box of cloud-detection entries stored in the tb_drivingLicense table. On each
 * resume, searchDraftBox makes sure the CYPDBHelper exists and reads the ten newest rows into a
 * fresh DraftListAdapter on the list view; the bottom bar opens the entry screen. The toolbar's
 * right text opens a confirmation dialog, and confirming deletes every row of the table and then
 * reloads the adapter from a fresh query. Leaving through the toolbar's back button or the back
 * key posts a CloudCheckBackTabEvent for tab 0 through EventBus. dbHelper is only created in
 * searchDraftBox, so deleting depends on onResume having run first.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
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
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.adapter.DraftListAdapter;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckBackTabEvent;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckBackTabEventData;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/cloudcheck/draftbox")
public class DraftBoxActivity extends BaseActivity {
    /**
     * Filled by DraftBoxActivity$$ARouter$$Autowired from the "uu_id" intent extra.
     */
    @Autowired
    String uu_id;
    DraftListAdapter adapter;
    @BindView(R.id.lv_cloud_draftbox)
    ListView lvCloudDraftbox;
    @BindView(R.id.draftbox_bottom)
    LinearLayout draftboxBottom;

    /**
     * Static handle set in onCreate to the most recently created instance of this screen.
     */
    public static DraftBoxActivity instance;
    /**
     * Created lazily by searchDraftBox on the first onResume; the delete path reads it directly,
     * so it depends on a resume having happened first.
     */
    private CYPDBHelper dbHelper;
    private final String drivingLicenseTable = "tb_drivingLicense";

    private void deleteDraftall() throws Exception {
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null)
            if (CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
                CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
            }
        // Any failure from the helper is rethrown unchanged, so deleteDraftAll can report it with
        // a toast.
        try {
            dbHelper.deleteall(drivingLicenseTable);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    protected void init() {
        setToolBarTitle("云检测录入");
        setToobarRightText("清空草稿");
    }

    public static void startIntentCloudDetectionDraftBoxActivity(Activity activity) {
        // Uses the same path as the @Route annotation on this class, so the two strings must
        // change together.
        IntentUtil.aRouterIntent(activity, "/cloudcheck/draftbox", new Bundle());
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_draftbox;
    }

    @Override
    protected void onClickToolbarLeft() {
        // Posts the tab event before finishing; the back key sends the same event.
        startTabCloudRecord(0);
        finish();
    }

    @Override
    protected void onClickToolbarRightText() {
        // Only the second listener deletes the drafts; the first one just logs.
        DialogUtils.showMessageDialog(this, "提示", "是否清空全部草稿？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("GARAGE", "onClick: ddd");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("GARAGE", "onClick: ddd");
                deleteDraftAll();
            }
        });
    }

    private void deleteDraftAll() {
        try {
            deleteDraftall();
            // Re-queries the whole table without the ORDER BY and LIMIT 10 that searchDraftBox
            // uses. The result is swapped into the adapter before notifying it, so the list shows
            // whatever rows remain.
            ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList("SELECT * FROM '" + drivingLicenseTable + "'");
            adapter.mListData = arrayList;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // If the delete or the re-query fails, the adapter is left untouched and only a short
            // toast is shown.
            Toast.makeText(DraftBoxActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds lvCloudDraftbox and draftboxBottom through DraftBoxActivity_ViewBinding;
        // searchDraftBox, run from onResume, uses both fields.
        ButterKnife.bind(this);
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载草稿箱数据
        searchDraftBox();
    }

    private void searchDraftBox() {
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(DraftBoxActivity.this);
        }
        // Returns the newest ten rows by _id, highest first; for example, with ids 1 to 15 stored,
        // rows 15 down to 6 are shown.
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList("SELECT  * FROM '" + drivingLicenseTable + "'ORDER BY _id DESC LIMIT 10"); //只取最近入库的10个数据

        // A new adapter is built on every resume, and its list is replaced by the query result
        // rather than filled.
        adapter = new DraftListAdapter(DraftBoxActivity.this);
        adapter.mListData.clear();
        adapter.mListData = arrayList;
        lvCloudDraftbox.setAdapter(adapter);

        //跳转到录入界面
        draftboxBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudDetectionEntryActivity.startIntentCloudDetectionActivity(DraftBoxActivity.this, "", "", "1", 102);
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to the back key's press, not its release, and still passes the event to
        // super, so normal back handling is not consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                startTabCloudRecord(0);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The tab index is always 0; only the type follows the argument, and both callers pass 0.
     */
    private void startTabCloudRecord(int type) {
        CloudCheckBackTabEventData mCloudCheckBackTabEventData = new CloudCheckBackTabEventData();
        mCloudCheckBackTabEventData.setTabIndex(0);
        mCloudCheckBackTabEventData.setType(type);
        EventBus.a().d(new CloudCheckBackTabEvent(mCloudCheckBackTabEventData));
    }
}
