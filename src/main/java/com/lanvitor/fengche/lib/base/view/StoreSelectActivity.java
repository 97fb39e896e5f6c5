/*
 * Lets the user pick a store in two steps: a city list fills the screen, and a store panel 3/5 of
 * the screen wide slides in from the right over it. onCreate wires both lists and asks
 * StoreSelectPresenter for cities, whose reply arrives in onProviceSuccess or in the
 * showEmpty/showError callbacks. While the activity is started it listens on the EventBus. A
 * CityEvent fills the store panel and slides it in. A StoreEvent returns the chosen store to the
 * caller and finishes. Any scroll of the city list slides the store panel back out and resets the
 * selection and title.
 */
package com.lanvitor.fengche.lib.base.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.CityAndShopAdapter;
import com.lanvitor.fengche.lib.base.adapter.ShopAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICityAndShop;
import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.presenter.StoreSelectPresenter;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 展示当前可选择的店铺，一级页面（城市）
 */
@NBSInstrumented
public class StoreSelectActivity extends FCBaseActivity implements ICityAndShop {

    /**
     * 入口类型 通用
     */
    public static int ENTER_COMMON = 0;

    /**
     * 入口类型 特殊
     */
    public static int ENTER_SPECIAL = 1;

    /**
     * mRvCity always holds cities; mRvShops is the sliding store panel, visible only after a
     * CityEvent and hidden again by the city-list scroll listener.
     */
    private RecyclerView mRvCity;
    private RecyclerView mRvShops;

    private CityAndShopAdapter mAdapterCityAndShops;
    private ShopAdapter mAdapterShop;

    private StoreSelectPresenter mPresenter;
    private EmptyLayout mEmptyLayout;

    /**
     * Stays -1 only until onCreate reads the intent extra; afterwards it decides whether
     * onProviceSuccess prepends the unrestricted row and is handed to both adapters.
     */
    private int mEnterType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baselib_activity_store_select);
        enableNormalTitle();
        initViewById();

        Intent i = getIntent();
        // A missing extra yields 0, which equals ENTER_COMMON, so callers that pass nothing get
        // the extra "不限门店" row at the top of the city list.
        mEnterType = i.getIntExtra(BaseLibConstant.CITY_SHOP_ENTERTYPE, 0);
        mAdapterCityAndShops = new CityAndShopAdapter(this, mEnterType);
        mRvCity.setHasFixedSize(true);
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(mAdapterCityAndShops);
        final StickyRecyclerHeadersDecoration cityDecoration = new StickyRecyclerHeadersDecoration(mAdapterCityAndShops);
        mRvCity.addItemDecoration(cityDecoration);
        // Sticky headers are cached by the decoration, so they are invalidated whenever the
        // adapter reports a full data change; otherwise stale headers stay drawn after a new list
        // is set.
        mAdapterCityAndShops.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                cityDecoration.invalidateHeaders();
            }
        });

        mAdapterShop = new ShopAdapter(mEnterType);
        mRvShops.setHasFixedSize(true);
        mRvShops.setLayoutManager(new LinearLayoutManager(this));
        final StickyRecyclerHeadersDecoration shopDecoration = new StickyRecyclerHeadersDecoration(mAdapterShop);
        mRvShops.addItemDecoration(shopDecoration);
        ViewGroup.LayoutParams linearParams = mRvShops.getLayoutParams(); //取控件mRvShops当前的布局参数
        // Integer arithmetic multiplies before dividing: a 1080 px wide display gives 1080 * 3 / 5
        // = 648 px, leaving the left 2/5 of the city list uncovered.
        linearParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 3 / 5;
        mRvShops.setLayoutParams(linearParams);//使设置好的布局参数应用到控件mRvShops
        mAdapterShop.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shopDecoration.invalidateHeaders();
            }
        });
        mRvShops.setAdapter(mAdapterShop);

        // Any scroll, even a tiny one, while the store panel is visible slides it right by its own
        // width over 200 ms. INVISIBLE rather than GONE keeps it laid out, so loadShopData can
        // still read its width for the next slide-in.
        mRvCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (getRvShops().getVisibility() == View.VISIBLE) {//消失
                    TranslateAnimation ta = new TranslateAnimation(0, getRvShops().getWidth(), 0, 0);
                    ta.setDuration(200);
                    getRvShops().startAnimation(ta);
                    getRvShops().setVisibility(View.INVISIBLE);
                    getCityAndShopAdapter().clearSelection();
                    getTitleText().setText("选择城市");
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Created after both adapters exist, because its replies feed mAdapterCityAndShops and
        // mEmptyLayout. The loading state is shown before the request so the empty layout covers
        // the list until a reply comes.
        mPresenter = new StoreSelectPresenter(this);

        mEmptyLayout.showLoading();
        mPresenter.doloadCitys();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        // Registration is tied to onStart/onStop, so city and store events are handled only while
        // the activity is visible; events posted after onStop reach other subscribers only.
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
     * 收到城市选择事件后展示该城市的门店
     * @param event 城市点击事件
     */
    public void onEvent(CityEvent event){
        // The city code and name go to the store adapter together with that city's stores before
        // the panel is shown, so the store rows are set by the time it slides in.
        mAdapterShop.setmCityCode(event.getCode());
        mAdapterShop.setmCityName(event.getName());
        mAdapterShop.setItems(event.getShops());
        loadShopData();
    }

    /**
     * 展示门店列表并播放滑入动画
     */
    private void loadShopData() {
        mTitle.setText("选择门店");
        mAdapterShop.setmEnableProg(false);
        mRvShops.setVisibility(View.VISIBLE);
        // Starts the panel offset by its own width and animates it to 0, the mirror of the
        // slide-out in the scroll listener.
        TranslateAnimation ta = new TranslateAnimation(mRvShops.getWidth(), 0, 0, 0);
        ta.setDuration(200);
        mRvShops.startAnimation(ta);

    }

    /**
     * Hands the chosen store back to the calling activity through setResult under the keys
     * store_id, store_name and city_code, then closes this screen.
     */
    public void onEvent(StoreEvent event) {
        Intent data = new Intent();

        data.putExtra("store_id", event.getCode());
        data.putExtra("store_name", event.getName());
        //传递门店对应的城市
        data.putExtra("city_code", event.getCityCode());
        setResult(Activity.RESULT_OK, data);
        finish();

    }

    /**
     * 初始化view
     */
    private void initViewById() {
        mTitleSubmit.setVisibility(View.GONE);
        mRvCity = (RecyclerView) findViewById(R.id.baselib_rv_city_list);
        mRvShops = (RecyclerView) findViewById(R.id.baselib_rv_shop_list);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.base_empty_layout);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, StoreSelectActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the empty or error layout repeats the city request; the reply again
                // lands in onProviceSuccess or showError.
                mPresenter.doloadCitys();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public void onProviceSuccess(Response<StandRespI<List<CityAndShops>>> response) {
        // A null or empty data list shows the empty state and leaves the city adapter unchanged;
        // response.body() itself is assumed non-null here.
        if (response.body().getData() == null || response.body().getData().isEmpty()) {
            mEmptyLayout.showEmpty();
            return;
        }

        List<CityAndShops> list = new ArrayList<>();
        // Only ENTER_COMMON gets a placeholder row with city "不限门店" and an empty city code at
        // index 0. For example, three cities from the server become four rows; ENTER_SPECIAL shows
        // just the three.
        if (mEnterType == StoreSelectActivity.ENTER_COMMON){
            CityAndShops item = new CityAndShops();
            item.setCity("不限门店");
            item.setCityCode("");
            list.add(0,item);
        }

        list.addAll(response.body().getData());
        mEmptyLayout.hide();
        mAdapterCityAndShops.setItems(list);
    }

    /**
     * These private accessors give the anonymous scroll listener access to the panel, adapter and
     * title.
     */
    private RecyclerView getRvShops() {
        return mRvShops;
    }

    private CityAndShopAdapter getCityAndShopAdapter() {
        return mAdapterCityAndShops;
    }

    private TextView getTitleText() {
        return mTitle;
    }

    @Override
    public void hideEmpty() {
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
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
