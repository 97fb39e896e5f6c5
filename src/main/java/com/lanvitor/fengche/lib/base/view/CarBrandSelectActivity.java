/*
 * Screen for picking a car brand, then a series, then a model, each shown in its own RecyclerView
 * with sticky section headers. onCreate reads the entry mode and, in assess mode, previously
 * chosen codes from the intent, builds the three adapters and a CarBrandPresenter, and asks the
 * presenter to load brands. The activity serves as the presenter's View through the getters below.
 * Taps reach the activity as EventBus events only while it is started, and are forwarded to the
 * presenter after stale series or model pre-selections are cleared.
 */
package com.lanvitor.fengche.lib.base.view;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanvitor.fengche.lib.base.adapter.BrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.ModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SeriesAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICarBrand;
import com.lanvitor.fengche.lib.base.presenter.CarBrandPresenter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

/**
 * @see BaseLibConstant#CAR_BRAND_ENTERTYPE
 * 车型选择页面
 */
@NBSInstrumented
public class CarBrandSelectActivity extends FCBaseActivity implements ICarBrand.View {
    /**
     * Entry modes read from the CAR_BRAND_ENTERTYPE extra and passed to the adapters and
     * presenter; only ASSESS changes behaviour inside this class.
     */
    public static final int COMMON = 0;
    public static final int ASSESS = 1;
    public static final int ONSTORE = 2;
    public static final int BY_SHOPCODE = 3;

    public NBSTraceUnit _nbs_trace;

    private BrandAdapter mAdapterBrand;
    private SeriesAdapter mAdapterSeries;
    private ModelAdapter mAdapterModel;

    private CarBrandPresenter mPresener;
    /**
     * Falls back to COMMON (0) when the intent carries no entry-mode extra.
     */
    private int mEnterCode;

    // 上个页面已经选中的汽车品牌，车系，车型信息
    private String mPreBrandCode = "";
    private String mPreSeriesCode = "";
    private String mPreModelCode = "";
    private String mAssessId = "";

    /**
     * Assigned in initViewById and handed to the presenter through the View getters.
     */
    public RecyclerView rvBrand;
    public RecyclerView rvSeries;
    public RecyclerView rvModel;
    public BaseIndexBar indexBar;
    public TextView tipLetter;
    public EmptyLayout emptyLayout;

    @Override
    public BrandAdapter getAdapterBrand() {
        return mAdapterBrand;
    }

    @Override
    public SeriesAdapter getAdapterSeries() {
        return mAdapterSeries;
    }

    @Override
    public EmptyLayout getEmptyView() {
        return emptyLayout;
    }

    @Override
    public BaseIndexBar getIndexBar() {
        return indexBar;
    }

    @Override
    public RecyclerView getRvBrandView() {
        return rvBrand;
    }

    @Override
    public RecyclerView getRvSeriesView() {
        return rvSeries;
    }

    @Override
    public TextView getTipLetter() {
        return tipLetter;
    }

    @Override
    public ModelAdapter getAdapterModel() {
        return mAdapterModel;
    }

    @Override
    public RecyclerView getRvModleView() {
        return rvModel;
    }

    /**
     * mTitle comes from FCBaseActivity; the scroll listener also resets its text.
     */
    @Override
    public TextView getTvTitleView() {
        return mTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured, and ends with
        // activityCreateEndIns at the end of this method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.baselib_activity_car_brand);
        // Must run before the RecyclerView setup below, since every view field is null until it is
        // looked up here.
        initViewById();
        mEnterCode = getIntent().getIntExtra(BaseLibConstant.CAR_BRAND_ENTERTYPE, 0);
        rvBrand.setHasFixedSize(true);
        rvBrand.setLayoutManager(new LinearLayoutManager(this));
        // Series and model adapters get the mode in their constructors, while the brand adapter
        // receives it through setEnterCode only in ASSESS mode.
        mAdapterSeries = new SeriesAdapter(this, mEnterCode);
        mAdapterBrand = new BrandAdapter(this);
        mAdapterModel = new ModelAdapter(this, mEnterCode);

        if (mEnterCode == CarBrandSelectActivity.ASSESS) {
            // getStringExtra yields null when an extra is missing; the onEvent handlers use
            // TextUtils.isEmpty, which treats null like an empty string.
            mPreBrandCode = getIntent().getStringExtra("car_brand");
            mPreSeriesCode = getIntent().getStringExtra("car_series");
            mPreModelCode = getIntent().getStringExtra("car_model");
            mAdapterBrand.setEnterCode(mEnterCode);
            mAdapterBrand.setPreBrand(mPreBrandCode);
            mAdapterSeries.setPreSeries(mPreSeriesCode);
            mAdapterModel.setPreModel(mPreModelCode);
        }

        // The decoration caches header views, so invalidateHeaders runs on onChanged to redraw
        // headers after a full data change; item-range notifications do not trigger it.
        final StickyRecyclerHeadersDecoration decorationBrand = new StickyRecyclerHeadersDecoration(mAdapterBrand);
        rvBrand.addItemDecoration(decorationBrand);
        rvBrand.setAdapter(mAdapterBrand);
        mAdapterBrand.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decorationBrand.invalidateHeaders();
            }
        });
        rvSeries.setHasFixedSize(true);
        rvSeries.setLayoutManager(new LinearLayoutManager(this));
        final StickyRecyclerHeadersDecoration decorationSeries = new StickyRecyclerHeadersDecoration(mAdapterSeries);
        rvSeries.addItemDecoration(decorationSeries);
        rvSeries.setAdapter(mAdapterSeries);
        //车系recycleview宽度为总宽度的4/5
        ViewGroup.LayoutParams lp = rvSeries.getLayoutParams();
        // Integer arithmetic with multiplication first: a 1080 px wide display gives 1080 * 4 / 5
        // = 864 px.
        lp.width = (this.getWindow().getWindowManager().getDefaultDisplay().getWidth()) * 4 / 5;
        rvSeries.setLayoutParams(lp);
        mAdapterSeries.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decorationSeries.invalidateHeaders();
            }
        });
        mPresener = new CarBrandPresenter(this);
        rvModel.setHasFixedSize(true);
        rvModel.setLayoutManager(new LinearLayoutManager(this));
        final StickyRecyclerHeadersDecoration decorationModle = new StickyRecyclerHeadersDecoration(mAdapterModel);
        rvModel.addItemDecoration(decorationModle);
        rvModel.setAdapter(mAdapterModel);
        //车型recycleview宽度为总宽度的4/5*3/5
        ViewGroup.LayoutParams layoutParams = rvModel.getLayoutParams();
        // Evaluated left to right in integers: 1080 * 4 / 5 = 864, then 864 * 3 / 5 = 518 (the
        // fraction is dropped).
        layoutParams.width = (this.getWindow().getWindowManager().getDefaultDisplay().getWidth()) * 4 / 5 * 3 / 5;
        rvModel.setLayoutParams(layoutParams);
        mAdapterModel.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decorationModle.invalidateHeaders();
            }
        });
        // Any scroll of the brand list, however small, collapses both side panels while the series
        // panel is visible.
        rvBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //列表滑动的时候，隐藏车系，车型列表
                if (rvSeries.getVisibility() == View.VISIBLE) {
                    // Slides a panel right by the series panel's width over 200 ms; the same
                    // animation object is started on both panels, and INVISIBLE keeps their layout
                    // space.
                    TranslateAnimation anim = new TranslateAnimation(0f, rvSeries.getWidth(), 0f, 0f);
                    anim.setDuration(200);
                    rvSeries.startAnimation(anim);
                    rvSeries.setVisibility(View.INVISIBLE);
                    rvModel.startAnimation(anim);
                    rvModel.setVisibility(View.INVISIBLE);
                    mAdapterBrand.clearSelection();
                    mAdapterSeries.clearSelection();
                    // Stops the adapters from re-highlighting the codes passed in, although the
                    // activity's own mPreBrandCode and mPreSeriesCode keep their values for the
                    // onEvent comparisons.
                    mAdapterBrand.setPreBrand("");
                    mAdapterSeries.setPreSeries("");
                    mTitle.setText(R.string.baselib_car_assess_title_activity_car_brand);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Mode and pre-selected codes are set before doLoadBrand so the first load can use them.
        mPresener.setEnterCode(mEnterCode);
        if (mEnterCode == CarBrandSelectActivity.ASSESS) {
            mPresener.setPreInfos(mPreBrandCode, mPreSeriesCode, mAssessId);
        }
        mPresener.doLoadBrand();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViewById() {
        // The submit button inherited from the base activity is hidden, and the index bar starts
        // hidden.
        mTitleSubmit.setVisibility(View.GONE);
        rvBrand = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_brand);
        emptyLayout = (EmptyLayout) findViewById(R.id.baselib_empty_layout);
        rvSeries = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_series);
        rvModel = (RecyclerView) findViewById(R.id.baselib_rv_car_brand_model);
        indexBar = (BaseIndexBar) findViewById(R.id.baselib_car_brand_siderBar);
        tipLetter = (TextView) findViewById(R.id.baselib_tv_car_brand_tipLetter);
        indexBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        // Registered in onStart and unregistered in onStop, so events posted while the screen is
        // stopped are not delivered here. This EventBus finds handlers by their onEvent method
        // name.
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
     * A blank pre-selected brand or a tapped brand with a different code clears the model
     * pre-selection and resets the presenter's series before selectBrand runs. For example,
     * pre-selected "A" and tapped "A" keeps both.
     */
    public void onEvent(BrandEvent brandEvent) {
        if (TextUtils.isEmpty(mPreBrandCode) || !TextUtils.equals(mPreBrandCode, brandEvent.getBrand().getCode())) {
            mPreModelCode = "";
            mPresener.resetPreSeries();//选择的品牌与已选的品牌不一致，重置已选车系
            mAdapterModel.setPreModel(mPreModelCode);
        }
        mPresener.selectBrand(brandEvent);
    }

    /**
     * Forwards the final choice to the presenter's selectOver.
     */
    public void onEvent(SelectEvent selectEvent) {
        mPresener.selectOver(selectEvent);
    }

    /**
     * Same rule one level down: a new or differing series clears only the model pre-selection
     * before selectSeries.
     */
    public void onEvent(SeriesEvent seriesEvent) {
        if (TextUtils.isEmpty(mPreSeriesCode) || !TextUtils.equals(mPreSeriesCode, seriesEvent.getSeries().getCode())) {
            mPreModelCode = "";
            mAdapterModel.setPreModel(mPreModelCode);
        }
        mPresener.selectSeries(seriesEvent);
    }

    public void onEvent(RefreshCurBrandEvent refreshCurBrandEvent) {
        mPresener.refreshCurBrand(refreshCurBrandEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then leaves handling to the default behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Left empty because the presenter is built directly in onCreate rather than injected through
     * this method.
     */
    @Override
    public void setPresenter(ICarBrand.Presenter presenter) {

    }

}
