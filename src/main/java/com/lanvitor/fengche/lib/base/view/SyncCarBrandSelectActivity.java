/*
 * Drives a linked three-column picker: a brand list, a series panel 4/5 of the screen wide, and a
 * model panel 3/5 of the series width. onCreate runs in a fixed order: views, intent extras, the
 * three adapters, then the presenter, which is given this activity as its view and starts loading
 * brands. Brand, series, select and refresh events from the EventBus, received only between
 * onStart and onStop, are all passed to SyncCarBrandPresenter. The many getters expose the lists,
 * adapters, title, index bar and empty layout to it. Scrolling the brand list collapses both
 * panels and clears the selections and title.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.SyncCarBrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarSeriesAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.base.ISyncCarBrand;
import com.lanvitor.fengche.lib.base.presenter.SyncCarBrandPresenter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

/**
 * 多列分级联动Activity
 */
@NBSInstrumented
public class SyncCarBrandSelectActivity extends FCBaseActivity implements ISyncCarBrand.View {

    /**
     * Brand list that stays on screen; its scroll listener collapses the series and model panels.
     */
    private RecyclerView mRvBrand;

    private TextView mTipLetter;

    private SyncCarBrandAdapter mAdapterBrand;
    private SyncCarModelAdapter mAdapterModel;
    private SyncCarSeriesAdapter mAdapterSeries;

    private EmptyLayout mBaseEmptyLayout;
    private RecyclerView mRvModels;
    private RecyclerView mRvSeries;
    private SyncCarBrandPresenter mPresener;
    private BaseIndexBar mSiderBar;
    /**
     * Read from the intent before the adapters are built, because handleAdapterBrand passes it to
     * the series adapter and handlePresenter passes it to the presenter.
     */
    private int mEnterCode ;
    /**
     * 标记选中车辆型号
     */
    private String mPreBrandCode = "";
    private String mPreSeriesCode = "";
    private String mPlatform = "";

    private RecyclerView getRvSeries() {
        return mRvSeries;
    }

    private RecyclerView getRvModels() {
        return mRvModels;
    }

    private SyncCarBrandAdapter getBrandAdapter() {
        return mAdapterBrand;
    }

    private SyncCarSeriesAdapter getSeriesAdapter() {
        return mAdapterSeries;
    }

    private TextView getTitleText() {
        return mTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.baselib_activity_car_brand);
        initViewById();

        getIntentData();

        handleAdapterBrand();

        handleAdapterSeries();

        handleAdpaterModel();

        handlePresenter();

        mRvBrand.addOnScrollListener(new SyncCarBrandSelectActivity.RvbrandScrollListener());

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        Intent i = getIntent();
        // getStringExtra returns null when the extra is absent, so mPlatform can replace its ""
        // default with null before it reaches the presenter.
        mPlatform = i.getStringExtra(BaseLibConstant.PLATEFORM_NAME);
        mEnterCode = i.getIntExtra(BaseLibConstant.CAR_BRAND_ENTERTYPE,0);
    }

    private void handlePresenter() {
        // Built last so that every adapter and view it can reach through the view getters already
        // exists; doLoadBrand then starts the brand request.
        mPresener = new SyncCarBrandPresenter(this);
        mPresener.setEnterCode(mEnterCode);
        mPresener.setPreInfos(mPlatform,mPreBrandCode,mPreSeriesCode);
        mPresener.doLoadBrand();
    }

    private void handleAdpaterModel() {
        mAdapterModel = new SyncCarModelAdapter();
        ViewGroup.LayoutParams linearParams = mRvModels.getLayoutParams(); //取控件mRvModels当前的布局参数
        // Evaluated left to right with integer division: on a 1080 px display, 1080 * 4 / 5 = 864,
        // then 864 * 3 / 5 = 518 px, so the model panel covers 3/5 of the series panel.
        linearParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() *4/5 * 3 / 5;
        mRvModels.setLayoutParams(linearParams);//使设置好的布局参数应用到控件mRvModels
        mRvModels.setHasFixedSize(true);
        mRvModels.setLayoutManager(new LinearLayoutManager(this));
        mRvModels.setAdapter(mAdapterModel);
    }

    private void handleAdapterSeries() {
        ViewGroup.LayoutParams linearParams = mRvSeries.getLayoutParams(); //取控件mRvSeries当前的布局参数
        // 4/5 of the display width; a 1080 px display gives 864 px, leaving a strip of the brand
        // list visible on the left.
        linearParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() *4/5;
        mRvSeries.setLayoutParams(linearParams);//使设置好的布局参数应用到控件mRvSeries
        mRvSeries.setHasFixedSize(true);
        mRvSeries.setLayoutManager(new LinearLayoutManager(this));
        // mAdapterSeries was already created in handleAdapterBrand; calling this method before
        // that would attach a null adapter.
        mRvSeries.setAdapter(mAdapterSeries);

    }

    private void handleAdapterBrand() {
        mRvBrand.setHasFixedSize(true);
        mRvBrand.setLayoutManager(new LinearLayoutManager(this));

        // The series adapter is created here, next to the brand adapter, and receives mEnterCode,
        // which getIntentData has already read.
        mAdapterSeries = new SyncCarSeriesAdapter(this,mEnterCode);
        mAdapterBrand = new SyncCarBrandAdapter(this);
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(mAdapterBrand);
        mRvBrand.addItemDecoration(decoration);
        mRvBrand.setAdapter(mAdapterBrand);

        // The sticky header decoration caches its headers, so they are invalidated whenever the
        // brand adapter reports a full change.
        mAdapterBrand.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
    }


    private void initViewById() {
        mTitleSubmit.setVisibility(View.GONE);
        mRvBrand = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_brand);
        mBaseEmptyLayout = (EmptyLayout) findViewById(R.id.baselib_empty_layout);
        mRvSeries = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_series);
        mRvModels = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_model);
        mSiderBar = (BaseIndexBar) findViewById(R.id.baselib_car_brand_siderBar);
        mTipLetter = (TextView) findViewById(R.id.baselib_tv_car_brand_tipLetter);

        // The index bar starts hidden; mTipLetter and the bar are still looked up so the presenter
        // can reach them through getTipLetter and getIndexBar.
        mSiderBar.setVisibility(View.GONE);
    }



    @Override
    public SyncCarBrandAdapter getAdapterBrand() {
        return mAdapterBrand;
    }

    @Override
    public BaseIndexBar getIndexBar() {
        return mSiderBar;
    }

    @Override
    public SyncCarModelAdapter getAdapterModel() {
        return mAdapterModel;
    }

    @Override
    public SyncCarSeriesAdapter getAdapterSeries() {
        return mAdapterSeries;
    }

    @Override
    public EmptyLayout getEmptyView() {
        return mBaseEmptyLayout;
    }

    @Override
    public void setPresenter(ISyncCarBrand.Presenter presenter) {
    }


    @Override
    public RecyclerView getRvBrandView() {
        return mRvBrand;
    }

    @Override
    public TextView getTvTitleView() {
        return mTitle;
    }


    @Override
    public RecyclerView getRvSeriesView() {
        return mRvSeries;
    }

    @Override
    public RecyclerView getRvModleView() {
        return mRvModels;
    }

    @Override
    public TextView getTipLetter() {
        return mTipLetter;
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        // Register in onStart and unregister in onStop, so the onEvent handlers below fire only
        // while the activity is started.
        EventBus.getDefault().register(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Each event type has its own onEvent overload and is handed to the presenter unchanged; this
     * activity keeps no selection state of its own.
     */
    public void onEvent(SeriesEvent event) {
        mPresener.selectSeries(event);
    }

    public void onEvent(BrandEvent event) {
        mPresener.selectBrand(event);
    }

    public void onEvent(SelectEvent event){
        mPresener.selectOver(event);
    }

    public void onEvent(RefreshCurBrandEvent event){
        mPresener.refreshCurBrand(event);
    }

    /**
     * 此类用于品牌滚动时 收缩车系列表与 车型列表
     */
    public class RvbrandScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (getRvSeries().getVisibility() == View.VISIBLE) {//消失
                // One animation instance slides both panels right by the series panel's width over
                // 200 ms. INVISIBLE keeps them laid out so their widths remain available.
                TranslateAnimation ta = new TranslateAnimation(0, getRvSeries().getWidth(), 0, 0);
                ta.setDuration(200);
                getRvSeries().startAnimation(ta);
                getRvSeries().setVisibility(View.INVISIBLE);
                getRvModels().startAnimation(ta);
                getRvModels().setVisibility(View.INVISIBLE);
                // Clears the highlighted rows and the stored previous brand and series, so the
                // next brand tap starts a new selection, and restores the brand-select title.
                getBrandAdapter().clearSelection();
                getSeriesAdapter().clearSelection();
                getBrandAdapter().setPreBrand("");
                getSeriesAdapter().setPreSeries("");
                getTitleText().setText(R.string.baselib_car_assess_title_activity_car_brand);
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

}
