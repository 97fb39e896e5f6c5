/*
 * Shows message categories as swipeable tabs, one page per category returned by a type-list
 * request. Callers launch it through start or NewMsgListRouter.open, which pack type, origin type,
 * title and an optional background colour into the Intent. onCreate reads those extras first, then
 * binds views, styles the status bar and sends the request. The asynchronous callback fills mData,
 * builds a NewMsgFragmentAdapter over it and links the ViewPager to the SlidingTabLayout. The
 * mIsDestroyed flag set in onDestroy lets a late response be dropped, and the lifecycle overrides
 * report begin and end events to monitoring agents around each super call.
 */
package com.lanvitor.sysmsglib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.adapter.NewMsgFragmentAdapter;
import com.lanvitor.sysmsglib.entity.TypeEntity;
import com.lanvitor.sysmsglib.entity.TypeWrapperEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.network.SysMsgService;
import com.lanvitor.sysmsglib.ui.SlidingTabLayout;
import com.lanvitor.sysmsglib.ui.TopBarView;
import com.lanvitor.sysmsglib.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@Instrumented
@NBSInstrumented
public class TabMsgListActivity extends FragmentActivity {

    /**
     * Intent extra keys: start writes them, and initIntentData and initView read them back.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_BG_COLOR = "bg_color";
    private static final String KEY_PAGE_SIZE = "key_page_size";
    private static final String KEY_SHOW_FILTER = "key_show_filter";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_ORI_TYPE = "key_ori_type";

    public static final String TYPE_ALL = "全部";

    public NBSTraceUnit _nbs_trace;

    private TopBarView topBarView;

    private NewMsgFragmentAdapter mFragmentAdapter;

    private SlidingTabLayout tabLaylout;
    private ViewPager viewPager;

    /**
     * Filled from the Intent in initIntentData. originType falls back to curType when no origin
     * type was passed, and it is the value sent with the type-list request.
     */
    private String curType = "";
    private String originType = "";
    private String title = "";

    /**
     * Set in onDestroy and checked by the network callback, so a response that arrives after the
     * activity is gone does not touch its views.
     */
    private boolean mIsDestroyed = false;

    /**
     * Categories shown as tabs. Filled only in the response callback, either with the server list
     * or with one fallback entry, so it is empty before that.
     */
    private List<TypeEntity> mData = new ArrayList<>();

    public static void start(Context context, String type, String title) {
        start(context, type, "", title, "");
    }

    public static void start(Context context, String type, String oriType, String title) {
        start(context, type, oriType, title, "");
    }

    /**
     * Every other launcher overload ends here, passing empty strings for missing values. A context
     * that is not an Activity has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added, which
     * Android requires when starting an activity from such a context.
     */
    public static void start(Context context, String type, String oriType, String title, String bgColor) {
        Intent intent = new Intent(context, TabMsgListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ORI_TYPE, oriType);
        intent.putExtra(KEY_BG_COLOR, bgColor);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(TabMsgListActivity.this.getClass().getName());
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msgsdk_activity_new_list);
        // Order matters: initIntentData must run before initView, which reads title, and before
        // initData, which sends originType.
        initIntentData();
        initView();
        initStatusBar();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(TabMsgListActivity.this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        mIsDestroyed = true;
        super.onDestroy();
    }

    private void initData() {
        // The user id from the registered SDK listener and the host app name are sent with
        // originType to fetch this user's categories.
        String bizCode = SysMsgSdk.getMsgSDKListener().getUserId();
        SysMsgService sysMsgService = ServiceAccessor.getSysMsgService();
        String bizType = Sdk.getHostInfo().getAppName();
        Call<StdResponse<TypeWrapperEntity>> call = sysMsgService.typeList(bizCode, bizType, originType, null,
                false, false, false, true);
        Callback<StdResponse<TypeWrapperEntity>> callback = new Callback<StdResponse<TypeWrapperEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<TypeWrapperEntity>> call, Response<StdResponse<TypeWrapperEntity>> response) {
                if (isActivityDestroyed(TabMsgListActivity.this)) {
                    return;
                }

                // A missing body or missing data collapses to null, which is then handled the same
                // as an empty list.
                TypeEntity[] typeEntities = response.body() == null || response.body().getData() == null ? null : response.body().getData().list;
                if (typeEntities == null || typeEntities.length == 0) {
                    // With no categories from the server, a single tab is built from the origin
                    // type and page title, so the pager still has one page.
                    TypeEntity typeEntity = new TypeEntity();
                    typeEntity.code = getOriginType(TabMsgListActivity.this);
                    typeEntity.name = getPageTitle(TabMsgListActivity.this);
                    getDataList(TabMsgListActivity.this).add(typeEntity);
                } else {
                    getDataList(TabMsgListActivity.this).addAll(Arrays.asList(typeEntities));
                }

                setFragmentAdapter(TabMsgListActivity.this, new NewMsgFragmentAdapter(getSupportFragmentManager(), getDataList(TabMsgListActivity.this)));
                getViewPager(TabMsgListActivity.this).setAdapter(getFragmentAdapter(TabMsgListActivity.this));
                // The offscreen limit equals the tab count, so every category page stays alive
                // once created instead of being rebuilt. For example, 4 categories give a limit of
                // 4, which keeps all pages.
                getViewPager(TabMsgListActivity.this).setOffscreenPageLimit(getDataList(TabMsgListActivity.this).size());
                getTabLayout(TabMsgListActivity.this).setViewPager(getViewPager(TabMsgListActivity.this));
                // The tab strip is shown only when the server returned at least two categories;
                // one category or the fallback entry hides it. The first category with unread
                // messages becomes the current tab, so unread counts [0, 3, 5] select index 1.
                // Indices match tab positions because mData held nothing before this callback.
                if (typeEntities != null && typeEntities.length > 1) {
                    getTabLayout(TabMsgListActivity.this).setVisibility(View.VISIBLE);
                    for (int i = 0; i < typeEntities.length; i++) {
                        if (typeEntities[i].unReadCount > 0) {
                            getTabLayout(TabMsgListActivity.this).setCurrentTab(i);
                            break;
                        }
                    }
                } else {
                    getTabLayout(TabMsgListActivity.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<StdResponse<TypeWrapperEntity>> call, Throwable t) {
            }
        };
        // Requests are routed through the monitoring agent when possible
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }

    /**
     * TextUtils.isEmpty treats a missing extra (null) and an empty string alike, which is how the
     * "" oriType from the shorter start overloads falls back to curType.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        curType = intent.getStringExtra(KEY_TYPE);
        if (TextUtils.isEmpty(intent.getStringExtra(KEY_ORI_TYPE))) {
            originType = curType;
        } else {
            originType = intent.getStringExtra(KEY_ORI_TYPE);
        }
        title = intent.getStringExtra(KEY_TITLE);
    }

    private void initStatusBar() {
        int color = getResources().getColor(R.color.msgsdk_bg_normal);
        StatusBarUtils.setColor(this, color, 0);
        StatusBarUtils.setLightMode(this);
    }

    private void initView() {
        topBarView = findViewById(R.id.topBarView);
        topBarView.setOnTopBarButtonClickListener(new TopBarView.TopBarButtonClickListener() {
            @Override
            public void onLeftClick() {
                // The left top-bar button behaves like the back key.
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        tabLaylout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp);
        // title is null when the extra was not supplied, and the top bar then keeps its layout
        // text.
        if (title != null) {
            topBarView.setTitleText(title);
        }
        // The colour extra may come with or without a leading '#'. For example, "ff0000" becomes
        // "#ff0000" before Color.parseColor. A malformed value throws, and the exception is caught
        // and logged, so the pager keeps its default background.
        String bgColor = getIntent().getStringExtra(KEY_BG_COLOR);
        if (!TextUtils.isEmpty(bgColor)) {
            if (!bgColor.startsWith("#")) {
                bgColor = "#" + bgColor;
            }
            try {
                viewPager.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors give the anonymous response callback access to private state through the
     * activity reference.
     */
    public static boolean isActivityDestroyed(TabMsgListActivity context) {
        return context.mIsDestroyed;
    }

    public static String getOriginType(TabMsgListActivity context) {
        return context.originType;
    }

    public static String getPageTitle(TabMsgListActivity context) {
        return context.title;
    }

    public static List getDataList(TabMsgListActivity context) {
        return context.mData;
    }

    public static NewMsgFragmentAdapter getFragmentAdapter(TabMsgListActivity context) {
        return context.mFragmentAdapter;
    }

    /**
     * Stores the adapter and returns it unchanged.
     */
    public static NewMsgFragmentAdapter setFragmentAdapter(TabMsgListActivity context, NewMsgFragmentAdapter adapter) {
        context.mFragmentAdapter = adapter;
        return adapter;
    }

    public static ViewPager getViewPager(TabMsgListActivity context) {
        return context.viewPager;
    }

    public static SlidingTabLayout getTabLayout(TabMsgListActivity context) {
        return context.tabLaylout;
    }

    public static class NewMsgListRouter {

        /**
         * Passes an empty origin type, so originType ends up equal to type.
         */
        public static void open(Context context, String type, String title, String bgColor) {
            start(context, type, "", title, bgColor);
        }
    }

    @Override
    public void finish() {
        // Reports the finish to the monitoring agent after the activity has been marked finishing.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Each lifecycle override brackets the super call with begin and end reports to the monitoring
     * agents, keyed by the class name.
     */
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
