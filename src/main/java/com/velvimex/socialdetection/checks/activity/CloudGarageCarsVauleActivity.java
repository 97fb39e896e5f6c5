/*
 * Shows a five-tab pager of cloud detection records, with one CloudGarageFragment per status. It
 * opens on the tab given by the routed "type" extra, expected 1 to 5, where tab index is type − 1.
 * initView wires up the tab strip, the pager, the search entries and the back and personal-center
 * buttons. onPageSelected keeps type in step with the visible tab and logs one analytics event per
 * tab. EventBus and RxBus2 posts can switch tabs from elsewhere, and a tab tap posts a
 * JsMyBackEvent(110) at most once per second through isRapidClick.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.PagerSlidingTabStrip;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.fragment.CloudGarageFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

/**
 * launch() navigates to this exact path, so changing one without the other breaks that entry
 * point.
 */
@Route(path = "/cloudcheck/value/list")
@NBSInstrumented
public class CloudGarageCarsVauleActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.garage_father_layout)
    RelativeLayout                   garage_father_layout;

    @BindView(R2.id.iv_mycyp_back)
    ImageView ivMycypBack;

    @BindView(R2.id.ll_back)
    LinearLayout llBack;

    @BindView(R2.id.header)
    RelativeLayout header;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.psts_garage_vp_title)
    PagerSlidingTabStrip pstsGarageVpTitle;
    @BindView(R2.id.vp_garage)
    ViewPager vpGarage;
    @BindView(R2.id.serch)
    RelativeLayout serch;
    @BindView(R2.id.person)
    ImageView      person;
    /**
     * Created in initViewPager, it supplies one fragment per entry of statusTitles.
     */
    MyFragmentPagerAdapter pagerAdapter;
    @Autowired
    int type=1;


    /**
     * Tab titles in pager order. Their count sets the number of pages, and index i matches type i
     * + 1 and statusKeys[i].
     */
    public static String[] statusTitles = {"草稿箱", "被驳回", "待处理", "处理中", "已完成"};
    @BindView(R2.id.et_title_seacher)
    TextView etTitleSeacher;

    /**
     * Packs type into a Bundle under "type" and routes to this activity. For example, type 3 opens
     * the tab at index 2.
     */
    public static void launch(Activity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/value/list", bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cloudgaragecars;
    }

    /**
     * Order matters here. type is read with default 1, ARouter injection may then overwrite it,
     * views are bound, and only after that does initViewPager use type and the bound views.
     */
    @Override
    public void initView() {
        setImmersive(false);
        initWindow();
        type = getIntent().getIntExtra("type", 1);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // dbHelper is kept across calls and is only fetched when not already set.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getInstance(this);
        }
        initViewPager();
    }

    /**
     * Gives the header a fixed 50dp height and pushes it down by the status bar height so it sits
     * below the status bar.
     */
    @Override
    public void setTitleBarMargin() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, 50f));
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        header.setLayoutParams(params);
    }

    /**
     * EventBus handler for JsMyBackEvent. Null events are ignored, and only eventType 113 acts, by
     * jumping the pager to event.position.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event == null) {
            return;
        }
        if (event.eventType == 113) {
            vpGarage.setCurrentItem(event.position);
        }
    }

    /**
     * Must run after views are bound, since every step touches a bound view.
     */
    private void initViewPager() {
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpGarage.setAdapter(pagerAdapter);
        // A limit of 4 with five pages keeps every tab's fragment alive from any selected tab, so
        // switching tabs does not rebuild fragments.
        vpGarage.setOffscreenPageLimit(4);
        pstsGarageVpTitle.setViewPager(vpGarage);
        // type 1..5 maps to index 0..4. The page listener is attached further down, so this
        // initial jump records no analytics event.
        vpGarage.setCurrentItem(type - 1);
        // Both the search row and the title text open the search screen with an empty bundle; only
        // the title text also records "cloud_detection_search".
        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bundle bundle = new Bundle();
                IntentUtil.aRouterIntent(CloudGarageCarsVauleActivity.this, "/archives/cloud_garage_seacher", bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        etTitleSeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.putEvent("cloud_detection_search");
                Bundle bundle = new Bundle();
                IntentUtil.aRouterIntent(CloudGarageCarsVauleActivity.this, "/archives/cloud_garage_seacher", bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Back simply finishes this activity.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CloudGarageCarsVauleActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PersonalCenterActivity.startIntentCloudDetectionActivity(CloudGarageCarsVauleActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        vpGarage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Keeps type equal to position + 1; for example, swiping to index 3 sets type 4.
                type = position + 1;
                // Each index records the statusKeys entry at the same index as an analytics event
                // and logs it. Indexes outside 0..4 record nothing.
                switch (position) {
                    case 0:
                        //草稿箱
                        CheckFilePutUtils.putEvent("cloud_detection_drafts");
                        LogComUtil.debug("tips", "tips: " + "cloud_detection_drafts");
                        break;

                    case 1:
                        //被驳回
                        CheckFilePutUtils.putEvent("cloud_detection_rejected");
                        LogComUtil.debug("tips", "tips: " + "cloud_detection_rejected");
                        break;

                    case 2:
                        //待处理
                        CheckFilePutUtils.putEvent("cloud_detection_pending");
                        LogComUtil.debug("tips", "tips: " + "cloud_detection_pending");
                        break;

                    case 3:
                        //处理中
                        CheckFilePutUtils.putEvent("cloud_detection_in_hand");
                        LogComUtil.debug("tips", "tips: " + "cloud_detection_in_hand");
                        break;

                    case 4:
                        //已完成
                        CheckFilePutUtils.putEvent("cloud_detection_completed");
                        LogComUtil.debug("tips", "tips: " + "cloud_detection_completed");
                        break;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pstsGarageVpTitle.setOnPagerTitleItemClickListener(new PagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onSingleClickItem(int position) {
                // A tap less than a second after the previous one posts nothing. Otherwise a
                // JsMyBackEvent with eventType 110 and an empty string goes to EventBus, and
                // position is not used.
                if (!isRapidClick(1000)) {
                    EventBus.getDefault().post(new JsMyBackEvent(110, ""));

                }

            }

            @Override
            public void onDoubleClickItem(int position) {
                //不用处理
            }
        });

    }

    /**
     * Static, so it holds no reference to the activity; count and titles come from the static
     * statusTitles.
     */
    public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position. Each
         * new CloudGarageFragment gets "type" = position + 1, so index 0 loads type 1.
         */
        @Override
        public Fragment getItem(int position) {
            CloudGarageFragment garageFragment = new CloudGarageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", position + 1);
            garageFragment.setArguments(bundle);
            return garageFragment;
        }

        @Override
        public int getCount() {
            return statusTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // position comes from the pager and stays within 0..getCount() − 1.
            return statusTitles[position];
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from both buses before super.onDestroy. The RxBus2 call pairs with the
        // register in onCreate.
        EventBus.getDefault().unregister(this);
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    private final String tableName = "tb_drivingLicense";
    private CYPDBHelper dbHelper;
    /**
     * Same order as statusTitles and as the event names sent in onPageSelected.
     */
    String[] statusKeys = {"cloud_detection_drafts", "cloud_detection_rejected", "cloud_detection_pending", "cloud_detection_in_hand", "cloud_detection_completed"};
    /**
     * Time of the last tap checked by isRapidClick, in epoch milliseconds. It is 0 until the first
     * check, so the first tap always passes.
     */
    private long lastClickTime;

    /**
     * Returns true when called less than time ms after the previous call. The stored time updates
     * on every call, so taps that keep coming under a second apart stay suppressed. With time
     * 1000, taps at 0, 500, 1200 and 2300 ms after the first give false, true, true, false.
     */
    public boolean isRapidClick(long time) {
        long curClickTime = System.currentTimeMillis();
        LogComUtil.debug("GARAGE_LIST_CALLBACK_F", "type :" + type + "time :" + curClickTime + "dif :" + (curClickTime - lastClickTime));
        if (curClickTime - lastClickTime < time) {
            lastClickTime = curClickTime;
            return true;
        }
        lastClickTime = curClickTime;
        return false;

    }

    /**
     * Registers with RxBus2 so onRxBusEventBean receives events. The trace is opened before
     * super.onCreate and closed after registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        NBSTraceEngine.exitMethod();
    }

    /**
     * Event id 21051 moves the pager to index 2, the "cloud_detection_pending" tab; other ids are
     * ignored.
     */
    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean){
        if (rxBusEventBean.getId() == 21051){
            vpGarage.setCurrentItem(2);
        }

    }

    /**
     * These lifecycle overrides only report the stage and class name to NBS instrumentation.
     * Restart wraps super.onRestart between begin and end calls.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
