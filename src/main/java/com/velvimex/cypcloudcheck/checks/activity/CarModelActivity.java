/*
 * Shows the car models of one sub-series as an expandable list grouped by annual model, fetched
 * from the server on startup. init builds the list view, adapter and docking header from the
 * intent extras, then sends the request. The success callback puts the reply into the adapter and
 * the shared mHotSortList, then expands every group. The docking header reads mHotSortList to
 * title the group at the top, and the back button reopens the series page with the brand extras
 * passed through.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.controller.IDockingHeaderUpdateListener;
import com.velvimex.cypcloudcheck.basecomponents.view.DockingExpandableListView;
import com.velvimex.cypcloudcheck.checks.adapter.ModleExpandableListViewaAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandModleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车型列表
 */
public class CarModelActivity extends BaseActivity {

    /**
     * These start as empty strings but are overwritten in initView by intent extras, which are
     * null when the sender left the extra out.
     */
    private String subSeriesId = "";
    private String imgfirsturl = "";
    private String brandname = "";
    private String brandId = "";
    @BindView(R.id.contact_title_back)
    LinearLayout contactTitleBack;
    private DockingExpandableListView expandableListView_one;
    private ModleExpandableListViewaAdapter adapter;
    @BindView(R.id.app_activity_contacts_new_viewstub)
    ViewStub appActivityContactsNewViewstub;
    private View viewStub;
    TextView nodataTv;
    TextView nodataHint;
    LinearLayout nodata_view;
    ImageView nodataImg;

    /**
     * Shared between the request callback, which replaces it with the server list, and the docking
     * header, which reads group titles from it.
     */
    List<BrandModleBean.DataBean> mHotSortList;
    private String groupTitle = "群组";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // initView must run before requeserver because the reply handler uses adapter and
        // expandableListView_one, which initView creates.
        initView();
        requeserver();
        setToolBarVisible(false);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_serias_model;

    }

    protected void initView() {
        subSeriesId = getIntent().getStringExtra("subSeriesId");
        brandname = getIntent().getStringExtra("brandname");
        imgfirsturl = getIntent().getStringExtra("imgfirsturl");
        brandId = getIntent().getStringExtra("brandId");

        expandableListView_one = (DockingExpandableListView) findViewById(R.id.contact_expandableListView);
        expandableListView_one.setGroupIndicator(null); //设置分组icon为空,即去除默认icon
        expandableListView_one.setOverScrollMode(View.OVER_SCROLL_NEVER);//滑动到边缘取消水波纹
        adapter = new ModleExpandableListViewaAdapter(this, expandableListView_one, mHotSortList, this, expandableListView_one);
        expandableListView_one.setAdapter(adapter);
        // Leaves an empty list in place until a reply arrives, so later reads find a list rather
        // than null.
        if (mHotSortList == null) {
            mHotSortList = new ArrayList<>();
        }
        // Inflated with the list as parent only for layout params and not attached to it;
        // setDockingHeader takes it over.
        View groupHeader = getLayoutInflater().inflate(R.layout.app_item_brandseria, expandableListView_one, false);//添加吸顶
        expandableListView_one.setDockingHeader(groupHeader, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int groupPosition, boolean isExpaned) {
                TextView contact_item_title = (TextView) headerView.findViewById(R.id.contact_item_title);
                // The size check skips the update before the first reply, while the list is still
                // empty.
                if (mHotSortList != null && mHotSortList.size() > 0) {
                    contact_item_title.setText(mHotSortList.get(groupPosition).getAnnualModel());
                }
            }
        });
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the brand extras back so the series page can load the same brand; brandId
                // + "" turns a missing extra into the text "null".
                startActivity(new Intent(CarModelActivity.this, CarSeriasActivity.class)
                        .putExtra("brandId", brandId + "")
                        .putExtra("brandname", brandname)
                        .putExtra("imgfirsturl", imgfirsturl));
                finish();
            }
        });
    }

    /**
     * 隐藏等待页和网络提示错误页面
     */
    private void hideDefault() {
        // Both guards are needed because the stub view is created only on demand and the no-data
        // view may never have been set.
        if (viewStub != null) {
            viewStub.setVisibility(View.GONE);
        }
        if (nodata_view != null) {
            nodata_view.setVisibility(View.GONE);
        }
    }

    /**
     * create nodata view
     */
    private void showDefaultView(int reload_loading_count_img, int reload_loading_count_hint, String reload_loading_count) {
        if (viewStub == null) {
            viewStub = appActivityContactsNewViewstub.inflate();
            nodataTv.setOnClickListener((View.OnClickListener) this);
        } else {
            viewStub.setVisibility(View.VISIBLE);
        }
        nodataImg.setBackgroundResource(reload_loading_count_img);
        nodataHint.setText(reload_loading_count_hint);
        if (TextUtils.isEmpty(reload_loading_count)) {
            nodataTv.setVisibility(View.GONE);
        } else {
            nodataTv.setVisibility(View.VISIBLE);

        }
        nodata_view.setVisibility(View.VISIBLE);
    }

    /**
     * 从网络错误页点击刷新获取网络信息
     */
    public void setNetWorkShow() {
        // With no connection the call does nothing: no view is hidden and no request is sent.
        if (NetUtil.isNetworkConnected()) {
            hideDefault();
            requeserver();
        }
    }

    private void requeserver() {

        HashMap<String, String> param = new HashMap<>();
        param.put("subSeriesId", subSeriesId);
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false)
                .newRetrofitClient().executeGet("OpenPlatform/QueryCarModels", param, new CoreRetrofitClient.ResponseCallBack<BrandModleBean>() {
            @Override
            public void onSucceess(BrandModleBean datas) {
                // A null reply or null data leaves the list untouched; an empty list is passed on,
                // and the loop below then expands nothing.
                if (datas != null && datas.getData() != null) {
                    List<BrandModleBean.DataBean> data = datas.getData();
                    // mHotSortList now holds the same list that is passed to the adapter, which
                    // the docking header reads by group position.
                    mHotSortList = datas.getData();
                    adapter.updateListView(data);
                    // Opens every group so all models show at once; with three annual-model groups
                    // this calls expandGroup for 0, 1 and 2.
                    for (int i = 0; i < data.size(); i++) {
                        expandableListView_one.expandGroup(i);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

        });
    }


    //监听事件
    View.OnKeyListener onKey = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return true;
            }
            return false;
        }
    };


}
