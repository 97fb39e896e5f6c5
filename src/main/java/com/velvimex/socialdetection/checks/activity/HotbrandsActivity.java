/*
 * Shows a brand picker: a grid of hot brands in the list header above an expandable,
 * letter-indexed list of all brands, both filled from one GET request. init runs initViews first,
 * which finds the views, attaches the header and adapter and wires the side bar and back button.
 * It then runs loadBrands, whose callback hands the brand groups to the adapter and rebuilds the
 * hot-brand grid. Tapping a hot brand opens CarSeriasActivity with that brand's id, name and logo
 * URL and closes this screen. The lifecycle overrides wrap each superclass call with networkbench
 * agent tracing.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.CharacterParser;
import com.velvimex.socialdetection.basecomponents.utils.PinyinComparator2;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.FlowLayout;
import com.velvimex.socialdetection.basecomponents.view.SideBar;
import com.velvimex.socialdetection.checks.adapter.HotAddressExpandableListViewaAdapter;
import com.velvimex.socialdetection.checks.bean.BrandAllBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择品牌
 */
@NBSInstrumented
public class HotbrandsActivity extends BaseActivity {
    /**
     * Trace handle used by the networkbench instrumentation; this class never reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private SideBar sideBar;
    private TextView dialogText;
    private HotAddressExpandableListViewaAdapter adapter;
    private RelativeLayout titleLayout;
    private RelativeLayout container;
    private RelativeLayout hotBrandsLayout;
    private CharacterParser characterParser;
    private PinyinComparator2 pinyinComparator;
    private String groupName = "群组";
    private ExpandableListView expandableListView;
    /**
     * These fields become empty lists in initViews; the network callback works on its own local
     * lists and leaves both fields as they are.
     */
    List<BrandAllBean.DataBean.HotBrandsBean> hotBrands;
    /**
     * Flow container inside the list header view that holds the hot-brand tiles; showHotBrands
     * clears and refills it.
     */
    private FlowLayout hotCitiesLayout;
    private List<BrandAllBean.DataBean.BrandListBean> brandList;
    /**
     * Assigned from the layout by HotbrandsActivity_ViewBinding.
     */
    @BindView(R.id.header)
    RelativeLayout header;

    @BindView(R.id.contact_title_back)
    LinearLayout contactTitleBack;

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotadress;

    }

    @Override
    public void init() {
        // Order matters: the loadBrands callback uses adapter and expandableListView, so initViews
        // must create them before the request goes out.
        initViews();
        loadBrands();
        setStatusBarDarkMode(false);
    }

    @Override
    public void adjustTitleLayout() {
        // The title bar is 50 dp tall, converted to pixels by SystemUtils.dip2px, and its top
        // margin equals the status bar height so it sits below the status bar; titleLayout must
        // already be set by initViews when this runs.
        RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, 50.0F));
        titlelp.setMargins(0, getStatusBarHeight(), 0, 0);
        titleLayout.setLayoutParams(titlelp);
    }

    protected void initViews() {
        sideBar = (SideBar) findViewById(R.id.sidrbar1);
        titleLayout = (RelativeLayout) findViewById(R.id.contacts_title_rl);

        // Inflated without a parent and added as the list header, so the hot-brand grid scrolls
        // together with the brand list.
        View headView = getLayoutInflater().inflate(R.layout.hotaddress_headview, null);
        hotCitiesLayout = (FlowLayout) headView.findViewById(R.id.fl_hotcitys);

        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        expandableListView = (ExpandableListView) findViewById(R.id.contact_expandableListView);
        adapter = new HotAddressExpandableListViewaAdapter(this, brandList, this, expandableListView);
        expandableListView.addHeaderView(headView);
        expandableListView.setAdapter(adapter);

        if (brandList == null) {
            brandList = new ArrayList<>();
        }
        if (hotBrands == null) {
            hotBrands = new ArrayList<>();
        }

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String letter) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(letter.charAt(0));
                // A result of -1 means the adapter has no position for the touched letter, so the
                // list only jumps for letters that exist; touching any other letter leaves the
                // scroll position unchanged.
                if (position != -1) {
                    expandableListView.setSelection(position);
                }
            }
        });
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator2();

        // The header back button closes the screen; the NBSActionInstrumentation enter and exit
        // calls bracket the handler for click tracing.
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void loadBrands() {
        // Sends a GET to OpenPlatform/QueryAllBrand with an empty parameter map and the loading
        // indicator turned off; the result arrives through the callback below.
        RetrofitClinetImpl.getInstance(this).setShowLoading(false).getRetrofitClient().executeGet("OpenPlatform/QueryAllBrand",
                new HashMap<String, Object>(), new CoreRetrofitClient.ResponseCallBack<BrandAllBean>() {
                    @Override
                    public void onSucceess(BrandAllBean result) {
                        showBrands(result);
                    }

                    // Failures are ignored, so the screen keeps whatever it already showed.
                    @Override
                    public void onFailure(Throwable t) {
                    }

                    public void showBrands(BrandAllBean allBrands) {
                        // A null response or a missing data block leaves the screen untouched.
                        if (allBrands == null || allBrands.getData() == null) {
                            return;
                        }

                        // These locals shadow the fields of the same names, so only the adapter
                        // and the hot grid receive the new data.
                        List<BrandAllBean.DataBean.BrandListBean> brandList = allBrands.getData().getBrandList();
                        List<BrandAllBean.DataBean.HotBrandsBean> hotBrands = allBrands.getData().getHotBrands();

                        adapter.setBrandList(brandList);
                        showHotBrands(hotBrands);

                        // Expands every group from index 0 to size-1 so all children are visible;
                        // the adapter must already hold the new list for these indices to exist.
                        for (int i = 0; i < brandList.size(); i++) {
                            expandableListView.expandGroup(i);
                        }
                    }
                });
    }

    private void showHotBrands(List<BrandAllBean.DataBean.HotBrandsBean> hotBrands) {
        // A null or empty list removes hotBrandsLayout from container when container is set, and
        // builds no tiles.
        if (hotBrands == null || hotBrands.size() == 0) {
            if (container != null) {
                container.removeView(hotBrandsLayout);
            }
            return;
        }

        // Clears the previous tiles so that a repeated call does not duplicate them.
        hotCitiesLayout.removeAllViews();

        for (final BrandAllBean.DataBean.HotBrandsBean brand : hotBrands) {
            // Each tile is 74×74 dp with 14 dp side margins, an 8 dp top margin and no bottom
            // margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SystemUtils.dip2px(this, 74.0F), SystemUtils.dip2px(this, 74.0F));
            lp.setMargins(SystemUtils.dip2px(this, 14.0F), SystemUtils.dip2px(this, 8.0F), SystemUtils.dip2px(this, 14.0F), 0);

            LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.brand_hot_item, null);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // brandId is sent as a string through concatenation; the finish() that follows
                    // removes this picker, so pressing back on the series screen does not return
                    // here.
                    startActivity(new Intent(HotbrandsActivity.this, CarSeriasActivity.class)
                            .putExtra("brandId", brand.getBrandId() + "")
                            .putExtra("brandname", brand.getBrandName())
                            .putExtra("imgfirsturl", brand.getLogoImageUri())
                    );
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            ll.setLayoutParams(lp);
            ImageView iv = (ImageView) ll.findViewById(R.id.iv_hot_brand_item_img);
            TextView tv = (TextView) ll.findViewById(R.id.tv_hot_brand_item_name);

            // The logo URL is handed to ImageHelper to fill the tile's image view.
            ImageHelper.getInstance().load(brand.getLogoImageUri(), iv);
            tv.setText(brand.getBrandName());

            hotCitiesLayout.addView(ll);
        }
    }

    /**
     * The Enter key hides the soft keyboard and is consumed by returning true; any other key
     * returns false so the default handling runs.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean flag = false;
            //修改回车键功能
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                //隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                flag = true;
            }
            return flag;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and exits after it, so the base class's creation
        // work falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSTraceEngine.exitMethod();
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
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart for the agent.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the agent's application state monitor before the
        // superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
