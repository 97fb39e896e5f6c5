/*
 * Shows two lists of modules with their hosts, one under a test-environment tab and one under a
 * production tab. Callers pass two ArrayList<ModuleHost> parcelable extras under EXTRA_LACK_DEBUG
 * and EXTRA_LACK_RELEASE. setupView builds a RecyclerView with a HostAdapter for each list and
 * hands both pages to ListHostAdapter inside a ViewPager linked to a TabLayout. The lifecycle
 * overrides wrap each super call in tracing hooks from two monitoring libraries, with begin hooks
 * before super and end hooks after.
 */
package com.lanvitor.android.sdk.config.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.config.R;
import com.lanvitor.android.sdk.config.model.ModuleHost;

import java.util.ArrayList;
import java.util.List;

@Instrumented
@NBSInstrumented
public class LackHostActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    private TabLayout mTlHost;
    private ViewPager mVpHost;
    private List<View> mViews = new ArrayList<>();

    private List<ModuleHost> mLackModuleHostDebugList;
    private List<ModuleHost> mLackModuleHostReleaseList;

    /**
     * Extra keys; each value must be an ArrayList of ModuleHost, which works because ModuleHost is
     * Parcelable.
     */
    public static final String EXTRA_LACK_DEBUG = "EXTRA_LACK_DEBUG";
    public static final String EXTRA_LACK_RELEASE = "EXTRA_LACK_RELEASE";

    private void setupView(){
        // getParcelableArrayListExtra returns null when the extra is absent, and the null checks
        // below handle that case.
        mLackModuleHostDebugList = getIntent().getParcelableArrayListExtra(EXTRA_LACK_DEBUG);
        mLackModuleHostReleaseList = getIntent().getParcelableArrayListExtra(EXTRA_LACK_RELEASE);
        mTlHost = (TabLayout) findViewById(R.id.tl_host);
        mVpHost = (ViewPager) findViewById(R.id.vp_host);
        // Linking before the pager has an adapter works because the TabLayout listens for adapter
        // changes and builds its tabs from getPageTitle once setAdapter runs below.
        mTlHost.setupWithViewPager(mVpHost);

        View view;
        // Inflated without a parent because the ViewPager adds it to its container later, in
        // instantiateItem.
        view = XMLParseInstrumentation.inflate(LayoutInflater.from(this), R.layout.list_host_header, null, false);
        RecyclerView rvHost = (RecyclerView) view.findViewById(R.id.rv_host);
        rvHost.setLayoutManager(new LinearLayoutManager(this));
        final HostAdapter adapter = new HostAdapter();
        // When the debug list is missing, its tab shows an empty list.
        if (mLackModuleHostDebugList != null) {
            adapter.setData(mLackModuleHostDebugList);
        }
        rvHost.setAdapter(adapter);

        // The same layout is inflated again so the release list gets its own RecyclerView
        // instance.
        View releaseView = XMLParseInstrumentation.inflate(LayoutInflater.from(this), R.layout.list_host_header, null, false);

        rvHost = (RecyclerView) releaseView.findViewById(R.id.rv_host);
        rvHost.setLayoutManager(new LinearLayoutManager(this));
        final HostAdapter adapter2 = new HostAdapter();
        // As with the debug list, a missing release list leaves its tab empty.
        if (mLackModuleHostReleaseList != null) {
            adapter2.setData(mLackModuleHostReleaseList);
        }
        rvHost.setAdapter(adapter2);

        // Order matters: index 0 pairs with the first title and index 1 with the second, so the
        // debug page must be added first.
        mViews.add(view);
        mViews.add(releaseView);


        ListHostAdapter listHostAdapter = new ListHostAdapter(mViews);
        mVpHost.setAdapter(listHostAdapter);


    }

    /**
     * Pager adapter over a fixed list of prebuilt views. Pages are added to and removed from the
     * container but never recreated, so each RecyclerView keeps its adapter.
     */
    public static class ListHostAdapter extends PagerAdapter{

        /**
         * Titles are looked up by position, so the pager must not hold more views than there are
         * titles.
         */
        private String[] mTitles = {"测试环境", "线上环境"};

        private List<View> mViews;

        public ListHostAdapter(List<View> views) {
            mViews = views;
        }

        /**
         * 移除一个给定位置的页面。适配器有责任从容器中删除这个视图。
         * 这是为了确保在finishUpdate(viewGroup)返回时视图能够被移除。
         *
         * @param container 容器
         * @param position  位置
         * @param object    页面
         */
        @Override
        public void destroyItem(final ViewGroup container, final int position,
                                final Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return mTitles[position];
        }

        /**
         * 设置一个给定位置的页面。适配器有责任将这个页面添加到容器中。这是为了确保在finishUpdate(viewGroup)返回
         * 时，视图能够被显示出来。
         *
         * @param container 容器
         * @param position  位置
         * @return 返回该位置的页面
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The page view itself is returned as the key, which isViewFromObject then compares by
            // identity.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        /**
         * 判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是 原先的那个关联。
         *
         * @param view   视图
         * @param object 页面
         * @return 返回判断结果
         */
        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing hooks surround super.onCreate: traces start before it and end after the
        // layout and view setup finish.
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // setContentView must run before setupView because setupView looks up tl_host and vp_host
        // in this layout.
        setContentView(R.layout.activity_lack_host);
        setupView();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        // Records the finish only after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press, then leaves handling to the default behaviour so back navigation
        // still works.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, and no end hook follows.
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
