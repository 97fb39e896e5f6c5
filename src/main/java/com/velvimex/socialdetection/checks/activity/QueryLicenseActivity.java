/*
 * Shows the 上拍查询 results for one license plate passed in the launch extras. initView sets the
 * title, reads the plate, attaches listeners and starts the query. The model's callback fills the
 * shared queryResult field, shows a record count and sets the list adapter. Tapping a row opens
 * that record's report URL in the web bridge screen titled "检测报告".
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.adapter.QueryLicenseAdapter;
import com.velvimex.socialdetection.checks.bean.QueryLicenseBean;
import com.velvimex.socialdetection.checks.model.QueryLicenseModel;
import com.lanvitor.app.yizhihuan.R;

import java.util.HashMap;

/**
 * 上拍查询
 */
@Route(path = "/cloudcheck/query_license")
public class QueryLicenseActivity extends BaseActivity {
    @BindView(com.lanvitor.app.yizhihuan.R.layout.activity_query_license_item)
    RelativeLayout backLayout;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.activity_real_name_authentic)
    TextView backLayoutTitle;
    @BindView(2131493884)
    ImageView back;
    @BindView(R.id.query_license_plate_list)
    ListView list;
    @BindView(R.id.query_license_num)
    TextView num;
    private String license; // 传进来的车牌号
    private QueryLicenseAdapter adapter;
    /**
     * Set by the query callback and read by the item click listener; it stays null until a
     * response arrives.
     */
    private QueryLicenseBean queryResult;
    @Override
    public int getLayoutId() {
        return com.velvimex.socialdetection.R.layout.activity_query_license;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setStatusBarDarkMode(false);
        ButterKnife.bind(this, this);
        backLayoutTitle.setText("上拍查询");
        // Requires the launch to carry extras, since getExtras() is dereferenced directly; a
        // missing "license" key sends a null value in the query.
        license = getIntent().getExtras().getString("license");
        bindClickListeners();
        queryLicenseRecords();
    }

    @Override
    public void adjustTitleLayout() {
        // The bar is 50dp tall with a top margin equal to the status bar height, so it starts just
        // below the status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, 50.0F));
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        backLayout.setLayoutParams(layoutParams);
    }
    private void bindClickListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryLicenseActivity.this.finish();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                // The position indexes queryResult's data directly, which matches because the
                // adapter is built from that same list; rows exist only after a non-empty
                // response, so queryResult is already set when this runs.
                cloudBridgeBean.setWebURL(queryResult.getData().get(position).getReportUrl());
                cloudBridgeBean.setTitle("检测报告");
                CommonCloudBridgeActivity.launch(QueryLicenseActivity.this, cloudBridgeBean, false, true, false, 0);
            }
        });
    }
    private void queryLicenseRecords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("license", license);
        QueryLicenseModel.getInstance().queryLicense(QueryLicenseActivity.this, params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int status, Object o) {
                // The status argument is not checked; only the cast result decides what is shown.
                queryResult = (QueryLicenseBean)o;
                // On a null result or an empty list, the count stays hidden and no adapter is set,
                // so the list shows nothing. For example, 3 records show "共找到3条上拍查询记录".
                if (queryResult == null || queryResult.getData() == null || queryResult.getData().size() <= 0){
                    return;
                }else {
                    num.setVisibility(View.VISIBLE);
                    num.setText("共找到" + queryResult.getData().size() + "条上拍查询记录");
                }
                    adapter = new QueryLicenseAdapter(QueryLicenseActivity.this, queryResult.getData());
                list.setAdapter(adapter);
            }
        });

    }
}
