/*
 * Shows five CloudGarageFragment pages in a ViewPager under a title strip, opening on the page
 * given by the 1-based type. Each fragment gets type position + 1, and selecting a page updates
 * type and writes the matching tips key through CheckFilePutUtils. A single title tap more than a
 * second after the previous one posts a JsMyBackEvent with type 110. A received JsMyBackEvent with
 * type 113 moves to its PageType, and an RxBus2 event with id 21051 moves to the third page. The
 * search views, back button and person icon open other screens or close this one.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.PagerSlidingTabStrip;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.bean.RxBusEventBean;
import com.velvimex.cypcloudcheck.checks.fragment.CloudGarageFragment;
import com.ypy.eventbus.EventBus;

public class CloudGarageCarsVauleActivity extends BaseActivity {

    /**
     * Time of the last title tap in milliseconds; it starts at 0, so the first tap is never judged
     * fast.
     */
    private long lastClickTime;
    @BindView(R.id.iv_mycyp_back)
    ImageView ivMycypBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.psts_garage_vp_title)
    PagerSlidingTabStrip pstsGarageVpTitle;
    @BindView(R.id.vp_garage)
    ViewPager vpGarage;
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    @BindView(R.id.garage_father_layout)
    RelativeLayout garage_father_layout;
    @BindView(R.id.serch)
    RelativeLayout serch;
    @BindView(R.id.person)
    ImageView person;
    @BindView(R.id.et_title_seacher)
    TextView etTitleSeacher;
    /**
     * Page titles; their count sets the page count, and tips needs an entry for each index.
     */
    public static String titles[] = new String[]{"草稿箱", "被驳回", "待处理", "处理中", "已完成"};
    /**
     * 1-based page number; the pager index is type - 1.
     */
    int type = 1;
    /**
     * Analytics keys parallel to titles, indexed by page position in onPageSelected.
     */
    String[] tips = {"cloud_detection_drafts", "cloud_detection_rejected", "cloud_detection_pending", "cloud_detection_in_hand", "cloud_detection_completed"};

    private final String drivingLicenseTable = "tb_drivingLicense";
    private CYPDBHelper dbHelper;

    @Override
    protected void statuEdit() {
        // Places the header below a top margin from calculheight, at a fixed 50dp height.
        int calculheight = calculheight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50.0f));
        params.setMargins(0, calculheight, 0, 0);
        header.setLayoutParams(params);
    }

    /**
     * The "type" value picks the starting page, e.g. 3 opens the third page.
     */
    public static void start(Activity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/value/list", bundle);

    }

    /**
     * 在 activity 上监听 eventbus 事件
     */
    public void onEvent(JsMyBackEvent event) {
        // Only type 113 moves the pager, and PageType is used directly as a 0-based page index.
        if (null != event && event.EventType == 113) {
            vpGarage.setCurrentItem(event.PageType);
        }
    }


    /**
     * Static, so it holds no reference to the activity; it reads only the static titles array.
     */
    public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this for pages it has not yet created; the type argument
            // is position + 1, e.g. position 2 gets type 3.
            CloudGarageFragment fragment = new CloudGarageFragment();
            // 传参数
            Bundle args = new Bundle();
            args.putInt("type", position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void initView() {
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpGarage.setAdapter(myFragmentPagerAdapter);
        pstsGarageVpTitle.setViewPager(vpGarage);
        // Converts the 1-based type to an index, e.g. type 3 selects index 2.
        vpGarage.setCurrentItem(type - 1);
        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                IntentUtil.aRouterIntent(CloudGarageCarsVauleActivity.this, "/archives/cloud_garage_seacher", bundle);
            }
        });
        etTitleSeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //埋点--搜索
                CheckFilePutUtils.writeFile("cloud_detection_search");
                Bundle bundle = new Bundle();
                IntentUtil.aRouterIntent(CloudGarageCarsVauleActivity.this, "/archives/cloud_garage_seacher", bundle);
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalCenterActivity.startIntentCloudDetectionActivity(CloudGarageCarsVauleActivity.this);
            }
        });
        vpGarage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps type 1-based and in step with the visible page, e.g. position 4 sets type
                // 5.
                type = position + 1;
                //埋点--当前标签
                CheckFilePutUtils.writeFile(tips[position]);
                Log.i("tips", "tips: " + tips[position]);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        pstsGarageVpTitle.setOnPagerTitleItemClickListener(new PagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onSingleClickItem(int i) {
                // Taps within 1000 ms of the previous one are ignored; only slower taps post the
                // event.
                if (!isFastMaxDrop(1000)) {
                    EventBus.a().d(new JsMyBackEvent(110, ""));
                }
            }

            @Override
            public void onDoubleClickItem(int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.a().c(this);
        // Pairs with the register call in onCreate.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    /**
     * 判断快速双击
     */
    public boolean isFastMaxDrop(long time) {
        // Returns true when fewer than time ms have passed since the previous call, and records
        // now in both cases, so a steady burst keeps being rejected. With time 1000, calls at 0,
        // 500, 1200 and 2500 ms give false (lastClickTime was 0), true (500), true (700 since 500)
        // and false (1300).
        long nowTime = System.currentTimeMillis();
        Log.i("GARAGE_LIST_CALLBACK_F", "type :" + type + "time :" + nowTime + "dif :" + (nowTime - lastClickTime));
        if (nowTime - lastClickTime < time) {
            lastClickTime = nowTime;
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        openEventBus();
        // Read with default 1, then overwritten by the ARouter injection on the next line, whose
        // default is 0.
        type = getIntent().getIntExtra("type", 1);
        ARouter.a().a(this);
        ButterKnife.bind(this);
        // Creates the database helper once per activity instance.
        if (null == dbHelper) {
            dbHelper = CYPDBHelper.create(this);
        }
        // Runs last, after the views are bound and type is set, since it uses both.
        initView();

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.cloudgaragecars;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onRxBusEventBean receives events while
        // the activity lives.
        RxBus2.get().register(this);
    }

    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean) {
        // Id 21051 switches to index 2, the third title.
        if (rxBusEventBean.getId().intValue() == 21051) {
            vpGarage.setCurrentItem(2);
        }

    }

}
