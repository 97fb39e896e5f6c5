/*
 * Shows a two-pane province and city picker and hands the chosen place back to the calling
 * activity as a result intent. On create it reads the enter type, builds both lists and asks the
 * presenter for provinces. The presenter answers through the ICarLocation callbacks, which fill
 * the province list, build the letter index and show or hide the empty layout. Selections arrive
 * as ProvinceEvent, CityEvent and GPSEvent bus events: a province loads its cities into the
 * right-hand pane, and a city or GPS choice packs extras and finishes. In customer mode row 0 is a
 * location placeholder, and in price mode it is a nationwide entry.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.collection.ArrayMap;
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
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.CityAdapter;
import com.lanvitor.fengche.lib.base.adapter.ProvinceAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.GPSEvent;
import com.lanvitor.fengche.lib.base.event.ProvinceEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICarLocation;
import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.presenter.CarLocationPresenter;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 城市、地址定位选择
 */
@NBSInstrumented
public class CarOrCustomerLoacationActivity extends FCBaseActivity implements ICarLocation {

    /**
     * Enter types read from the intent extra. CAR is the default when the extra is absent,
     * CUSTOMER adds the location row, and PRICE adds the nationwide and any-city rows.
     */
    public static final int CAR = 0;
    public static final int CUSTOMER = 1;
    public static final int PRICE = 2;

    public NBSTraceUnit _nbs_trace;
    private RecyclerView mRvProvince;
    private RecyclerView mRvCity;
    private BaseIndexBar mSiderBar;
    private TextView mTvLetter;
    private ProvinceAdapter mAdapterProvince;
    private CityAdapter mAdapterCity;
    /**
     * Backing list shared with the province adapter, so it is changed in place and never
     * reassigned; row 0 may be a prefix row added in onProviceSuccess.
     */
    private final List<Province> mProvinces = new ArrayList<>(40);
    private CarLocationPresenter mPresenter;
    private LinearLayoutManager mProvinceManager;
    private LocationHelper mLocationHelper = null;
    private EmptyLayout mEmptyLayout;
    /**
     * Name and code from the last ProvinceEvent, kept so the later city choice can be combined
     * with them.
     */
    private String mProvince = "";
    private String mProvinceCode = "";
    /**
     * First list position of each group letter, used by the index bar to jump; filled by
     * generateProvinceIndex.
     */
    private Map<Character, Integer> mProvinceIndex = new ArrayMap<>(27);
    /**
     * Province code to its list position; for a repeated code the later position wins.
     */
    private Map<String, Integer> mProvinceCodeIndex = new ArrayMap<>(40);
    private String mCity;
    private int mEnterType;
    /**
     * True only for CUSTOMER; set once in initDatas, it decides both the location row and whether
     * a location helper exists.
     */
    private boolean hasGPSLocation = false;
    private FCLoadingDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        enableNormalTitle();
        // The layout must be set before assignViews looks up views, and initDatas uses those
        // views, so these calls keep this order.
        setContentView(R.layout.baselib_activity_car_location);
        assignViews();
        initDatas();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        // Registering here and unregistering in onStop means bus events, and so selections, are
        // handled only while the activity is started.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    private void assignViews() {
        // mTitleSubmit comes from the base title bar; the picker has no submit action.
        mTitleSubmit.setVisibility(View.GONE);
        mRvProvince = (RecyclerView) findViewById(R.id.baselib_rv_province);
        mRvCity = (RecyclerView) findViewById(R.id.baselib_rv_city);
        mSiderBar = (BaseIndexBar) findViewById(R.id.baselib_ib_location);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.base_empty_layout);
        mTvLetter = (TextView) findViewById(R.id.baselib_tv_tipLetter);
        mSiderBar.setVisibility(View.GONE);// 首次加载gone
    }

    private void initDatas() {
        mPresenter = new CarLocationPresenter(this);
        // A missing extra falls back to CAR.
        mEnterType = getIntent().getIntExtra(BaseLibConstant.CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE, CAR);
        hasGPSLocation = mEnterType == CUSTOMER;// 判断是顾客定位，还是车源定位
        if (hasGPSLocation) {
            mLocationHelper = LocationHelper.getInstance(this);
        }

        mLoadingDialog = new FCLoadingDialog(this);

        mAdapterProvince = new ProvinceAdapter(this, mProvinces, hasGPSLocation);
        mRvProvince.setHasFixedSize(true);
        mProvinceManager = new LinearLayoutManager(this);
        mRvProvince.setLayoutManager(mProvinceManager);
        mRvProvince.setAdapter(mAdapterProvince);
        // The decoration caches sticky headers, so the observer below clears them on full data
        // changes; single-item updates such as the location row do not reach onChanged.
        final StickyRecyclerHeadersDecoration recyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(mAdapterProvince);
        mRvProvince.addItemDecoration(recyclerHeadersDecoration);

        mAdapterProvince.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                recyclerHeadersDecoration.invalidateHeaders();
            }
        });

        mAdapterCity = new CityAdapter(this);
        mAdapterCity.setEnterType(mEnterType);
        mRvCity.setHasFixedSize(true);
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(mAdapterCity);
        final StickyRecyclerHeadersDecoration recyclerHeadersDecorationCity = new StickyRecyclerHeadersDecoration(mAdapterCity);
        mRvCity.addItemDecoration(recyclerHeadersDecorationCity);
        mAdapterCity.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                recyclerHeadersDecorationCity.invalidateHeaders();
            }
        });

        ViewGroup.LayoutParams layoutParams = mRvCity.getLayoutParams();
        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // The city pane takes two thirds of the screen width, for example 720 px on a 1080 px wide
        // display.
        layoutParams.width = (2 * screenWidth) / 3;
        mRvCity.setLayoutParams(layoutParams);

        mRvProvince.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll of the province list while cities are shown hides the city pane with
                // a 200 ms slide to the right and clears the highlighted province.
                if (mRvCity.getVisibility() == View.VISIBLE) {
                    mRvCity.setVisibility(View.INVISIBLE);
                    // 右滑隐藏城市列表
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            0, mRvCity.getWidth(), 0, 0);
                    translateAnimation.setDuration(200);
                    mRvCity.startAnimation(translateAnimation);
                    mAdapterProvince.clearSelection();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, CarOrCustomerLoacationActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Retry after an error reloads provinces; onProviceSuccess clears the old rows
                // first.
                mPresenter.loadProvinces();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // The loading view stays until onProviceSuccess hides it or the presenter switches to
        // error or empty.
        mEmptyLayout.showLoading();
        mPresenter.loadProvinces();

    }

    /**
     * 获取定位信息
     */
    public void getLocationInfo() {
        // Without a helper, as in every mode but CUSTOMER, nothing happens.
        if (mLocationHelper != null) {
            mLocationHelper.getLocationInfo(new LocationHelper.OnLocationListener() {
                @Override
                public void onGetLocation(int errorCode, String country, String province, String city) {
                    final Province result = new Province();
                    // A positive error code counts as failure and gets code "-1"; zero or less
                    // shows the province and city text with code "1".
                    if (errorCode > 0) {
                        result.setName("定位失败");
                        result.setCode("-1");
                    } else {
                        result.setName(province + " " + city);
                        result.setCode("1");
                    }

                    // Row 0 is the placeholder with code "0" inserted in onProviceSuccess; only
                    // that row is refreshed.
                    mProvinces.set(0, result);
                    mAdapterProvince.notifyItemChanged(0);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
    }

    @Override
    public void hideEmpty() {
        mEmptyLayout.hide();
    }

    @Override
    public void hideLoadingDialog() {
        mLoadingDialog.dismiss();
    }

    /**
     * Walks the list in order so each group letter keeps its first position. Example: rows '#', A,
     * A, B give '#' to 0, A to 1 and B to 3. The maps are not cleared here, onProviceSuccess does
     * that before calling. Showing the index bar here keeps it hidden until data exists.
     */
    private void generateProvinceIndex(List<Province> provinces) {
        for (int i = 0; i < provinces.size(); i++) {
            Province province = provinces.get(i);
            char group = province.getGroup();

            if (!mProvinceIndex.containsKey(group)) {
                mProvinceIndex.put(group, i);
            }

            mProvinceCodeIndex.put(province.getCode(), i);
        }

        mSiderBar.setSections(mProvinceIndex);
        mSiderBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProviceSuccess(Response<StandRespI<List<Province>>> response) {
        List<Province> provinces = response.body().getData();

        // Sorting by the provinces' own ordering comes before indexing, since the index assumes
        // rows of one letter sit together.
        Collections.sort(provinces);

        // The list and the index maps are cleared first, so a second load, for example from a
        // retry click after a partial success, replaces the rows instead of duplicating them.
        mProvinces.clear();
        mProvinceIndex.clear();
        mProvinceCodeIndex.clear();
        mProvinces.addAll(provinces);

        // At most one prefix row is added because the enter type is a single value: CUSTOMER gets
        // the location row, PRICE the nationwide row with empty code, both in group '#'.
        if (hasGPSLocation) {
            Province province = new Province();
            province.setName("正在定位...");
            province.setCode("0");
            province.setGroup('#');
            mProvinces.add(0, province);// 定位
        }

        if (mEnterType == PRICE) {
            Province all = new Province();
            all.setName("全国");
            all.setCode("");
            all.setGroup('#');
            mProvinces.add(0,  all);
        }

        // The adapter is refreshed before the location lookup starts, so row 0 already exists when
        // the callback replaces it.
        mAdapterProvince.notifyDataSetChanged();

        if (hasGPSLocation) {
            getLocationInfo();
        }

        generateProvinceIndex(mProvinces);

        mSiderBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
            @Override
            public void filterList(float moveY, int realY, char letter) {
                // The bar sends a letter; a letter with no provinces hides the tip, otherwise its
                // first row is scrolled to the top of the list.
                Integer position = mProvinceIndex.get(letter);
                if (position == null) {
                    mTvLetter.setVisibility(View.GONE);
                } else {
                    mTvLetter.setVisibility(View.VISIBLE);
                    mTvLetter.setText(String.valueOf(letter));
                    mProvinceManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        mEmptyLayout.hide();
    }

    @Override
    public void onCitySuccess(Response<StandRespI<List<City>>> response) {
        // Dismisses the dialog opened by the province event first, so it also closes when no
        // cities come back.
        mLoadingDialog.dismiss();

        List<City> citys = response.body().getData();
        // A null or empty city list shows the empty layout and leaves the city pane as it was.
        if (citys == null || citys.size() == 0) {
            mEmptyLayout.showEmpty();
            return;
        }

        // In PRICE mode an any-city row with empty code leads the list; the add needs the returned
        // list to be mutable.
        if (mEnterType == PRICE) {
            City all = new City();
            all.setCode("");
            all.setName("不限城市");
            citys.add(0, all);
        }

        // The stored province name goes to the city adapter along with the items.
        mAdapterCity.setmProvinceName(mProvince);
        mAdapterCity.setItems(citys);
        mRvCity.setVisibility(View.VISIBLE);
        // 左滑显示城市列表
        TranslateAnimation translateAnimation = new TranslateAnimation(
                mRvCity.getWidth(), 0, 0, 0);
        // Slides in from the right edge over 200 ms, the reverse of the hide in the scroll
        // listener.
        translateAnimation.setDuration(200);
        mRvCity.startAnimation(translateAnimation);
    }

    /**
     * Keeps the province name and code for the later CityEvent, then shows the dialog that
     * onCitySuccess or hideLoadingDialog dismisses.
     */
    public void onEvent(ProvinceEvent event) {
        mProvince = event.getName();
        mProvinceCode = event.getCode();
        mLoadingDialog.show();
        mPresenter.loadCitys(event.getCode());
    }

    public void onEvent(CityEvent event) {
        mCity = event.getName();
        Intent data = new Intent();
        // car_location is built from the stored province before the nationwide substitution below,
        // so only province_name receives that substitution.
        data.putExtra("car_location", mProvince + " " + mCity);
        data.putExtra("city_code", event.getCode());
        data.putExtra("province_code", mProvinceCode);
        data.putExtra("city_name", mCity);
        // The substitution applies only in PRICE mode when the city code and the stored province
        // name are both empty.
        if (TextUtils.isEmpty(event.getCode()) && mEnterType == PRICE && TextUtils.isEmpty(mProvince)) {
            mProvince = "全国";
        }
        data.putExtra("province_name", mProvince);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A GPS choice returns only car_location, with no codes or separate names.
     */
    public void onEvent(GPSEvent gps) {
        Intent data = new Intent();
        data.putExtra("car_location", gps.getName());
        setResult(RESULT_OK, data);
        finish();
    }
}
