/*
 * Shows the sub-brands and series of one brand as an expandable list, under the brand's logo and
 * name taken from the intent. init sets up the header, adapter and docking group header, then
 * requests the data. The reply replaces the shared mHotSortList, refreshes the adapter and expands
 * every group. The docking header titles the top group with its sub-brand name read from
 * mHotSortList, and the back button opens the hot-brands page and closes this one.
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

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.controller.IDockingHeaderUpdateListener;
import com.velvimex.cypcloudcheck.basecomponents.view.DockingExpandableListView;
import com.velvimex.cypcloudcheck.checks.adapter.SeriasExpandableListViewaAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandSeriaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车系列表
 */
public class CarSeriasActivity extends BaseActivity {

    /**
     * Replaced in initView by intent extras; each one is null there when the extra was not sent.
     */
    private String brandId = "";
    private String imgfirsturl = "";
    private String brandname = "";
    @BindView(R.id.brand_img_img)
    ImageView brandImgImg;
    @BindView(R.id.brand_name_tv)
    TextView brandNameTv;
    @BindView(R.id.contact_title_back)
    LinearLayout contactTitleBack;
    @BindView(R.id.contact_child_isselect_layout)
    LinearLayout contactChildIsselectLayout;
    /**
     * Filled by findViewById in initView from the same id that ButterKnife binds to
     * contactExpandableListView, so both fields point to one view.
     */
    private DockingExpandableListView expandableListView_one;
    @BindView(R.id.contact_expandableListView)
    DockingExpandableListView contactExpandableListView;
    private SeriasExpandableListViewaAdapter adapter;
    @BindView(R.id.app_activity_contacts_new_viewstub)
    ViewStub appActivityContactsNewViewstub;
    private View viewStub;
    TextView nodataTv;
    TextView nodataHint;
    LinearLayout nodata_view;
    ImageView nodataImg;
    /**
     * Written by the request callback and read by the docking header to title group positions.
     */
    List<BrandSeriaBean.DataBean> mHotSortList;
    private String groupTitle = "群组";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Order matters: the reply handler uses the adapter and list view that initView sets up.
        initView();
        requeserver();
        setToolBarVisible(false);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_serias;
    }

    protected void initView() {
        brandId = getIntent().getStringExtra("brandId");
        brandname = getIntent().getStringExtra("brandname");
        imgfirsturl = getIntent().getStringExtra("imgfirsturl");

        expandableListView_one = (DockingExpandableListView) findViewById(R.id.contact_expandableListView);
        expandableListView_one.setGroupIndicator(null); //设置分组icon为空,即去除默认icon
        expandableListView_one.setOverScrollMode(View.OVER_SCROLL_NEVER);//滑动到边缘取消水波纹
        // imgfirsturl is also handed to the adapter below, so the adapter receives the same logo
        // URL as this header image.
        ImageHelper.getInstance().load(imgfirsturl, brandImgImg);
        brandNameTv.setText(brandname);
        adapter = new SeriasExpandableListViewaAdapter(imgfirsturl, this, expandableListView_one, mHotSortList, this, expandableListView_one);
        expandableListView_one.setAdapter(adapter);
        // Gives the shared field an empty list until the first reply replaces it.
        if (mHotSortList == null) {
            mHotSortList = new ArrayList<>();
        }
        // Inflated with the list as parent only for layout params and not attached;
        // setDockingHeader takes it over.
        View groupHeader = getLayoutInflater().inflate(R.layout.app_item_brandseria, expandableListView_one, false);//添加吸顶
        expandableListView_one.setDockingHeader(groupHeader, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int groupPosition, boolean isExpaned) {
                TextView contact_item_title = (TextView) headerView.findViewById(R.id.contact_item_title);
                // Skips the title update while no reply has filled the list, so get(groupPosition)
                // is never called on an empty list.
                if (mHotSortList != null && mHotSortList.size() > 0) {
                    contact_item_title.setText(mHotSortList.get(groupPosition).getSubBrandName());
                }
            }
        });
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the hot-brands page with request code 111 and then finishes, so this page
                // leaves the back stack.
                startActivityForResult(new Intent(CarSeriasActivity.this, HotbrandsActivity.class), 111);
                finish();
            }
        });
    }

    /**
     * 隐藏等待页和网络提示错误页面
     */
    private void hideDefault() {
        // The null checks cover a stub that has not been inflated yet and a no-data view that was
        // never set.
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
        // When offline, nothing is hidden and no request is sent.
        if (NetUtil.isNetworkConnected()) {
            hideDefault();
            requeserver();
        }
    }

    private void requeserver() {
        HashMap<String, String> param = new HashMap<>();
        // brandId is the raw intent extra and selects whose sub-brands and series the server
        // returns.
        param.put("brandId", brandId);
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false)
                .newRetrofitClient().executeGet("OpenPlatform/QuerySubBrandAndSeries", param, new CoreRetrofitClient.ResponseCallBack<BrandSeriaBean>() {
            @Override
            public void onSucceess(BrandSeriaBean datas) {
                // A null reply or a null data list leaves the current groups as they are.
                if (datas != null && datas.getData() != null) {
                    List<BrandSeriaBean.DataBean> data = datas.getData();
                    // mHotSortList takes the same list handed to the adapter, so the docking
                    // header reads titles from the list the adapter was just given.
                    mHotSortList = datas.getData();
                    adapter.updateListView(data);
                    // Expands every group; a reply with two sub-brands expands groups 0 and 1.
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
