/*
 * Drives a three-step car picker for an Activity that implements ICarBrand.View: a brand list with
 * a letter index bar, then a series list for the tapped brand, then a model list for the tapped
 * series. The constructor pulls adapters, lists and the empty layout from the view, after which
 * doLoadBrand fetches brands, selectBrand fetches series and selectSeries fetches models, each
 * through an asynchronous Retrofit call whose callback fills the matching adapter. mEnterCode, set
 * through setEnterCode before doLoadBrand, picks the brand endpoint and whether each list gets a
 * leading no-limit entry with an empty code. setPreInfos supplies earlier chosen codes used to
 * scroll lists, and selectOver returns the brand last stored by refreshCurBrand as the Activity
 * result.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.BrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.ModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SeriesAdapter;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.ICarBrand;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.lanvitor.fengche.lib.base.model.BrandItem;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.service.BrandApi;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class CarBrandPresenter implements ICarBrand.Presenter {

    /**
     * Maps a brand's index letter to the adapter position of the first brand with that letter; the
     * index bar gets it as its sections and uses it to jump the brand list.
     */
    private Map<Character, Integer> mIndex = new ArrayMap<>(27);

    /**
     * Brand code to adapter position, rebuilt on each brand load, so the list can scroll back to
     * mPreBrand.
     */
    private Map<String, Integer> mBrandCodeIndex = new ArrayMap<>(27);
    /**
     * Series code to position in the series adapter, counting any leading no-limit row, so
     * positions match what the adapter shows.
     */
    private Map<String, Integer> mSeriesCodeIndex = new ArrayMap<>(27);
    private BrandApi mBrandService;

    /**
     * Set only by refreshCurBrand and read only by selectOver, so the result carries whatever
     * brand was last refreshed.
     */
    private Brand mCurCarBrand;
    private BrandAdapter mAdapterBrand;
    private SeriesAdapter mAdapterSeries;
    private ModelAdapter mAdapterModel;

    private RecyclerView mRvBrand;
    private RecyclerView mRvSeries;
    private RecyclerView mRvModels;
    private BaseIndexBar mCarIndexBar;

    private Context mContext;
    private EmptyLayout mBaseEmptyLayout;

    /**
     * Codes given through setPreInfos; mPreSeries is emptied by resetPreSeries and by every
     * selectBrand after the first.
     */
    private String mPreBrand;
    private String mPreSeries;
    private String mAssessId;
    private String brandCode;
    private FCLoadingDialog mLoadingDialog;

    /**
     * Lets the first selectBrand keep the mPreSeries given by setPreInfos; later selections clear
     * it.
     */
    private boolean isFirst = true;

    private String mShopCode;
    private String mStatus;
    private String mCityCode;

    private TextView mTipLetter;

    private final ICarBrand.View mView;

    /**
     * The context must be an Activity that also implements ICarBrand.View, or the casts here and
     * in initDataFromAc throw ClassCastException; the view's getters must already return live
     * adapters and lists because they are read at once.
     */
    public CarBrandPresenter(Context context) {
        this.mContext = context;
        mView = (ICarBrand.View) context;
        mView.setPresenter(this);
        mLoadingDialog = new FCLoadingDialog(mContext);
        initDataFromAc();
    }

    private void initDataFromAc() {
        brandCode = ((Activity) mContext).getIntent().getStringExtra("on_store_plateform_code");
        mAdapterBrand = mView.getAdapterBrand();
        mAdapterSeries = mView.getAdapterSeries();
        mAdapterModel = mView.getAdapterModel();
        mRvBrand = mView.getRvBrandView();
        mRvSeries = mView.getRvSeriesView();
        mRvModels = mView.getRvModleView();
        mTipLetter = mView.getTipLetter();

        mBaseEmptyLayout = mView.getEmptyView();
        // Tapping the empty or error layout reruns doLoadBrand, which is the retry path after a
        // failed load.
        mBaseEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CarBrandPresenter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                doLoadBrand();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mCarIndexBar = mView.getIndexBar();
    }

    /**
     * 生成索引
     *
     * @param mBrands 品牌列表
     */
    private void generateBrandsIndex(List<Brand> mBrands) {
        // Each name is expected as a letter token, a space, then the display name: "# 不限品牌" gives
        // index '#' and name "不限品牌". A name without a space makes title[1] throw, and only the
        // second token is kept. Names are rewritten in place, so the same objects must not be
        // indexed twice. mIndex is not cleared here, so the first position recorded for a letter
        // stays across reloads.
        mBrandCodeIndex.clear();
        for (int i = 0; i < mBrands.size(); i++) {
            Brand mCarBrand = mBrands.get(i);
            String[] title = mCarBrand.getName().split(" ");
            char mChar = title[0].charAt(0);
            // Only the first brand with each letter is recorded, so a jump lands on the top of
            // that letter's group.
            if (!mIndex.containsKey(mChar)) {
                mIndex.put(mChar, i);
            }
            mCarBrand.setIndex(mChar);
            mCarBrand.setName(title[1]);
            mBrandCodeIndex.put(mCarBrand.getCode(), i);
        }
        mCarIndexBar.setSections(mIndex);
        mCarIndexBar.setVisibility(View.VISIBLE);
    }

    /**
     * 生成索引
     *
     * @param mBrands 车系列表
     */
    private void generateSeriesCodeIndex(List<Brand> mBrands) {
        mSeriesCodeIndex.clear();
        for (int i = 0; i < mBrands.size(); i++) {
            Brand mCarBrand = mBrands.get(i);
            mSeriesCodeIndex.put(mCarBrand.getCode(), i);
        }
    }

    /**
     * Called from both brand callbacks; a non-null error shows the error layout, while empty or
     * null data shows the empty layout.
     */
    private void onResponseBrandCall(ResponseError error, List<Brand> data) {
        if (error == null) {
            if (data == null || data.isEmpty()) {
                mBaseEmptyLayout.showEmpty();
                return;
            }
            // The no-limit row goes in before indexing, so it takes position 0 with index '#' and
            // every real brand shifts down by one; data must be a mutable list for add to work.
            if (mEnterCode == 0 || mEnterCode == 3) {
                Brand mBrandNoLimit = new Brand();
                mBrandNoLimit.setName("# " + "不限品牌");
                mBrandNoLimit.setCode("");
                data.add(0, mBrandNoLimit);
            }

            generateBrandsIndex(data);
            mCarIndexBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
                @Override
                public void filterList(float scale, int index, char key) {
                    // Called by the index bar with the touched letter; a letter with no brands
                    // hides the tip, otherwise the tip shows it and the brand list puts that
                    // group's first row at the top.
                    Integer position = mIndex.get(key);
                    if (position == null) {
                        mTipLetter.setVisibility(View.GONE);
                    } else {
                        mTipLetter.setVisibility(View.VISIBLE);
                        mTipLetter.setText(String.valueOf(key));
                        ((LinearLayoutManager) mRvBrand.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                }
            });

            if (data.size() == 0) {
                mBaseEmptyLayout.showEmpty();
            } else {
                mAdapterBrand.setItems(data);
                mBaseEmptyLayout.hide();
                if (!TextUtils.isEmpty(mPreBrand)) {
                    // If the earlier brand code is not in the new list, the list stays at its top
                    // with no scroll.
                    if (mBrandCodeIndex.get(mPreBrand) == null) {
                        return;
                    }
                    RecyclerView.LayoutManager layoutManager = mRvBrand.getLayoutManager();
                    // Aims to show the earlier brand with up to two rows above it: position 0 or 1
                    // scrolls to 0, position 5 scrolls to 3.
                    int scrollToPosition = mBrandCodeIndex.get(mPreBrand) == 1 ?
                            mBrandCodeIndex.get(mPreBrand) - 1
                            : mBrandCodeIndex.get(mPreBrand) < 2 ?
                            mBrandCodeIndex.get(mPreBrand) : mBrandCodeIndex.get(mPreBrand) - 2;
                    layoutManager.scrollToPosition(scrollToPosition);
                }
            }
        } else {
            mBaseEmptyLayout.showError();
        }
    }

    private void showLoading() {
        mLoadingDialog.show();
    }

    private void hideLoading() {
        mLoadingDialog.dismiss();
    }

    public void doLoadBrand() {
        mBaseEmptyLayout.showLoading();
        // Mode 3 uses the ERP factory and filters brands by the store, city, status and assess
        // extras from the Activity intent; mAssessId given by setPreInfos is replaced here.
        if (mEnterCode == 3) {
            mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
            mShopCode = ((Activity) mContext).getIntent().getStringExtra("store_id");
            mCityCode = ((Activity) mContext).getIntent().getStringExtra("city_code");
            mStatus  = ((Activity) mContext).getIntent().getStringExtra("car_status");
            mAssessId  = ((Activity) mContext).getIntent().getStringExtra("assess_id");
            Call<StandRespS<List<Brand>>> brandListCall = mBrandService.getBrandListByCondition(mShopCode, mStatus, mCityCode, mAssessId, false);
            Callback<StandRespS<List<Brand>>> callback = new Callback<StandRespS<List<Brand>>>() {
                @Override
                public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                    ResponseError responseError = StandRespS.parseResponse(response);
                    // Reads body() only when a parsed body exists; otherwise data stays null.
                    List<Brand> data = response.body() == null ? null : response.body().getData();
                    // A null body reaches onResponseBrandCall as null data, which shows the empty
                    // layout when no error was parsed.
                    onResponseBrandCall(responseError, data);
                }

                @Override
                public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                    // Transport failures show the error layout, whose tap handler retries.
                    mBaseEmptyLayout.showError();
                }
            };
            if (!(brandListCall instanceof Call)) {
                brandListCall.enqueue(callback);
            } else {
                Retrofit2Instrumentation.enqueue(brandListCall, callback);
            }
        } else {

            // Every other mode fetches the full brand list with no filter arguments.
            mBrandService = RetrofitFactory.getInstance().create(BrandApi.class);
            Call<StandRespS<List<Brand>>> brandListCall = mBrandService.getBrandList();
            Callback<StandRespS<List<Brand>>> callback = new Callback<StandRespS<List<Brand>>>() {
                @Override
                public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                    ResponseError responseError = StandRespS.parseResponse(response);
                    List<Brand> data = response.body() == null ? null : response.body().getData();
                    onResponseBrandCall(responseError, data);
                }

                @Override
                public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                    mBaseEmptyLayout.showError();
                }
            };
            if (!(brandListCall instanceof Call)) {
                brandListCall.enqueue(callback);
            } else {
                Retrofit2Instrumentation.enqueue(brandListCall, callback);
            }
        }
    }

    /**
     * Defaults to 0, which uses the full list and adds the no-limit rows, unless setEnterCode is
     * called before loading.
     */
    private int mEnterCode;

    public void setEnterCode(int enterCode) {
        this.mEnterCode = enterCode;
    }

    public void refreshCurBrand(RefreshCurBrandEvent event) {
        mCurCarBrand = event.mBrand;
    }

    /**
     * Does nothing, so loading starts only when doLoadBrand is called.
     */
    @Override
    public void start() {
    }

    public void setPreInfos(String preBrandCode, String preSeriesCode, String assessId) {
        this.mPreBrand = preBrandCode;
        this.mPreSeries = preSeriesCode;
        this.mAssessId = assessId;
    }

    public void resetPreSeries() {
        this.mPreSeries = "";
    }

    /**
     * Shows the loading dialog, which each callback dismisses, then loads the series of the tapped
     * brand and slides the series list in.
     */
    public void selectBrand(final BrandEvent event) {
        showLoading();

        if (!isFirst) {
            mPreSeries = "";
        } else {
            isFirst = false;
        }
        final Brand currentBrand = event.getBrand();

        // 车系
        mBrandService = RetrofitFactory.getInstance().create(BrandApi.class);
        Call<StandRespS<List<BrandItem>>> seriesListCall = mBrandService.getSeriesList(currentBrand.getCode());
        Callback<StandRespS<List<BrandItem>>> callback = new Callback<StandRespS<List<BrandItem>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<BrandItem>>> call, Response<StandRespS<List<BrandItem>>> response) {
                hideLoading();
                ResponseError error = StandRespS.parseResponse(response);


                if (error == null) {
                    // Reads body() without a null check, so it relies on a body being present
                    // whenever parseResponse reports no error.
                    List<BrandItem> originFilterBrands = response.body().getData();
                    // An empty result returns quietly after the dialog is hidden, leaving the
                    // previous series list and title in place.
                    if (originFilterBrands == null || originFilterBrands.isEmpty()) {
                        return;
                    }

                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_series);
                    List<Brand> filterBrands = new ArrayList<Brand>();
                    if (mEnterCode == 0 || mEnterCode == 3) {
                        Brand mBrandNoLimit = new Brand();
                        mBrandNoLimit.setName("不限车系");
                        mBrandNoLimit.setCode("");
                        filterBrands.add(0, mBrandNoLimit);
                    }
                    for (int i = 0; i < originFilterBrands.size(); i++) {
                        BrandItem brandRespItem = originFilterBrands.get(i);
                        List<Brand> brandMbList = brandRespItem.getItem();
                        for (Brand brandMb : brandMbList) {
                            brandMb.setTitle(brandRespItem.getTitle());
                            brandMb.setIndex(Character.forDigit(i + 1, 10));
                            filterBrands.add(brandMb);
                        }
                    }

                    // Selection is cleared before new items arrive so a highlight from the
                    // previous brand does not carry over.
                    mAdapterSeries.clearSelection();
                    generateSeriesCodeIndex(filterBrands);
                    mAdapterSeries.setItems(filterBrands, currentBrand);
                    mRvSeries.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mPreSeries) && mSeriesCodeIndex.get(mPreSeries) != null) {
                        RecyclerView.LayoutManager layoutManager = mRvSeries.getLayoutManager();
                        // Same offset rule as the brand list: series position 6 scrolls to 4,
                        // positions 0 and 1 scroll to 0.
                        int scrollToPosition = mSeriesCodeIndex.get(mPreSeries) == 1 ?
                                mSeriesCodeIndex.get(mPreSeries) - 1
                                : mSeriesCodeIndex.get(mPreSeries) < 2 ?
                                mSeriesCodeIndex.get(mPreSeries) : mSeriesCodeIndex.get(mPreSeries) - 2;
                        layoutManager.scrollToPosition(scrollToPosition);
                    }
                    // Starts the list one full width to the right and slides it into place over
                    // 200 ms.
                    TranslateAnimation localTranslateAnimation = new TranslateAnimation(mRvSeries.getWidth(), 0, 0,
                            0);
                    localTranslateAnimation.setDuration(200);
                    mRvSeries.startAnimation(localTranslateAnimation);

                } else {
                    // Any parsed error only shows a toast; the series list keeps its previous
                    // content.
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<StandRespS<List<BrandItem>>> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        };
        if (!(seriesListCall instanceof Call)) {
            seriesListCall.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(seriesListCall, callback);
        }
        // Runs right after the request is queued, before any reply, so the old model list vanishes
        // while series load.
        mRvModels.setVisibility(View.GONE);
    }

    /**
     * Loads models for the tapped series; unlike selectBrand it does no scroll to an earlier
     * choice.
     */
    public void selectSeries(SeriesEvent event) {
        showLoading();
        final Brand currentSeries = event.getSeries();

        // 车型
        mBrandService = RetrofitFactory.getInstance().create(BrandApi.class);
        Call<StandRespS<List<Brand>>> modelListCall = mBrandService.getModelList(currentSeries.getCode());
        Callback<StandRespS<List<Brand>>> callback = new Callback<StandRespS<List<Brand>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                hideLoading();
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null) {
                    List<Brand> originFilterBrands = response.body().getData();
                    if (originFilterBrands == null || originFilterBrands.isEmpty()) {
                        return;
                    }
                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_model);
                    List<Brand> filterBrands = new ArrayList<Brand>();
                    if (mEnterCode == 0 || mEnterCode == 3) {
                        Brand mBrandNoLimit = new Brand();
                        mBrandNoLimit.setName("不限" + "车型");
                        mBrandNoLimit.setCode("");
                        filterBrands.add(0, mBrandNoLimit);
                    }

                    // Walks the server list backwards, so [A, B, C] is shown as [no-limit, C, B,
                    // A]; each model keeps its original position as index, so C gets '3'.
                    for (int i = originFilterBrands.size() - 1; i >= 0; i--) {
                        Brand brandMb = originFilterBrands.get(i);
                        brandMb.setTitle(brandMb.getName());
                        brandMb.setIndex(Character.forDigit(i + 1, 10));
                        filterBrands.add(brandMb);
                    }

                    // The title of each model is set to its own name above, before the adapter
                    // receives the list.
                    mAdapterModel.setItems(filterBrands, currentSeries);
                    mRvModels.setVisibility(View.VISIBLE);
                    TranslateAnimation localTranslateAnimation = new TranslateAnimation(mRvModels.getWidth(), 0, 0,
                            0);
                    localTranslateAnimation.setDuration(200);
                    mRvModels.startAnimation(localTranslateAnimation);
                } else {
                    // A parsed error shows a toast and leaves the model list hidden or as it was.
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        };
        if (!(modelListCall instanceof Call)) {
            modelListCall.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(modelListCall, callback);
        }
    }

    /**
     * Puts mCurCarBrand into the event, returns it under "car_type" with RESULT_OK and closes the
     * Activity; without a prior refreshCurBrand the brand is null.
     */
    public void selectOver(SelectEvent event) {
        Intent localIntent = new Intent();
        event.setBrand(mCurCarBrand);
        localIntent.putExtra("car_type", event);
        ((Activity) mContext).setResult(Activity.RESULT_OK, localIntent);
        ((Activity) mContext).finish();
    }
}
